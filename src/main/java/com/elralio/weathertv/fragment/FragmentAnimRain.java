/*
 * Shows rain. onCreateView inflates the rain layout, finds its WeatherViewRain and calls
 * startRain(60), and onDestroyView clears that view's isRunning flag.
 */
package com.elralio.weathertv.fragment;

import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.elralio.weathertv.R;
import com.elralio.weathertv.fragment.animview.WeatherViewRain;
import com.elralio.weathertv.utils.LogUtils;

/**
 * 说明：雨动画
 */
public class FragmentAnimRain extends Fragment {

	private Context context;
	private WeatherViewRain rain;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.context = getActivity().getApplicationContext();
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The layout is inflated with no parent, through an inflater built from the application
		// context saved in onCreate rather than through the supplied inflater.
		View rootView = LayoutInflater.from(context).inflate(R.layout.fragment_anim_rain, null);		
		rain=(WeatherViewRain)rootView.findViewById(R.id.rain);
		rain.startRain(60);
		return rootView;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// rain is assigned only in onCreateView, which the lifecycle runs before this method.
		rain.isRunning =false;
		LogUtils.e(this.getClass(), "onDestroyView");
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		LogUtils.e(this.getClass(), "onDestroy");
	}
}
