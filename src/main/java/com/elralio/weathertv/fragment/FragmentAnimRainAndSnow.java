/*
 * Shows rain mixed with snow. onCreateView inflates the rain-and-snow layout, looks up its
 * WeatherViewRainAndSnow and calls startRainAndSnow() on it, and onDestroyView sets its isRunning
 * flag to false.
 */
package com.elralio.weathertv.fragment;

import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.elralio.weathertv.R;
import com.elralio.weathertv.fragment.animview.WeatherViewRainAndSnow;
import com.elralio.weathertv.utils.LogUtils;

/**
 * 说明：雨夹雪动画
 */
public class FragmentAnimRainAndSnow extends Fragment {

	private Context context;
	private WeatherViewRainAndSnow rainAndSnow;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The application context outlives the activity, so this field stays usable after the
		// fragment detaches.
		this.context = getActivity().getApplicationContext();
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = LayoutInflater.from(context).inflate(R.layout.fragment_anim_rain_snow, null);		
		// The cast needs the view with id rainAndSnow in fragment_anim_rain_snow to be a
		// WeatherViewRainAndSnow; otherwise a ClassCastException is thrown here.
		rainAndSnow=(WeatherViewRainAndSnow)rootView.findViewById(R.id.rainAndSnow);
		rainAndSnow.startRainAndSnow();
		return rootView;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		rainAndSnow.isRunning =false;
		LogUtils.e(this.getClass(), "onDestroyView");
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		LogUtils.e(this.getClass(), "onDestroy");
	}
}
