/*
 * Shows snow. onCreateView inflates the snow layout, finds its WeatherViewSnow and calls
 * startSnow(), and onDestroyView clears its isRunning flag as the view is torn down.
 */
package com.elralio.weathertv.fragment;

import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.elralio.weathertv.R;
import com.elralio.weathertv.fragment.animview.WeatherViewSnow;
import com.elralio.weathertv.utils.LogUtils;

/**
 * 说明：雪动画
 */
public class FragmentAnimSnow extends Fragment {

	private Context context;
	private WeatherViewSnow snow;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// getActivity() is non-null here because onCreate runs while the fragment is attached. The
		// application context is kept rather than the activity.
		this.context = getActivity().getApplicationContext();
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = LayoutInflater.from(context).inflate(R.layout.fragment_anim_snow, null);		
		snow=(WeatherViewSnow)rootView.findViewById(R.id.snow);
		snow.startSnow();
		return rootView;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		snow.isRunning =false;
		LogUtils.e(this.getClass(), "onDestroyView");
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		LogUtils.e(this.getClass(), "onDestroy");
	}
}
