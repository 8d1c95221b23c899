/*
 * Shows a haze scene. Two WeatherCloudMoveView copies of the same haze drawable are added to the
 * layout's FrameLayout and started with move(), and the WeatherViewHaze declared in the layout is
 * started with startHaze(). onDestroyView clears isRunning on all three views, which exist only
 * after onCreateView has run.
 */
package com.elralio.weathertv.fragment;

import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.elralio.weathertv.R;
import com.elralio.weathertv.fragment.animview.WeatherCloudMoveView;
import com.elralio.weathertv.fragment.animview.WeatherViewHaze;
import com.elralio.weathertv.utils.DensityUtil;
import com.elralio.weathertv.utils.LogUtils;

/**
 * 说明：霾动画
 */
public class FragmentAnimHaze extends Fragment {

	private Context context;
	private WeatherCloudMoveView cloud1;
	private WeatherCloudMoveView cloud2;
	private WeatherViewHaze haze;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.context = getActivity().getApplicationContext();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = LayoutInflater.from(context).inflate(R.layout.fragment_anim_haze, null);
		FrameLayout flLayout = (FrameLayout) rootView.findViewById(R.id.flLayout);

		int top = DensityUtil.px41080p(context, 10f);
		cloud1 = new WeatherCloudMoveView(context, R.drawable.weather_haze_colud1, 0, top, 70);
		// cloud2 has the same drawable, top and last argument as cloud1, but its left value is
		// -1471 instead of 0. That -1471 is passed as a raw number, while top goes through
		// DensityUtil.px41080p.
		cloud2 = new WeatherCloudMoveView(context, R.drawable.weather_haze_colud1, -1471, top, 70);

		flLayout.addView(cloud1);
		flLayout.addView(cloud2);

		cloud1.move();
		cloud2.move();

		haze = (WeatherViewHaze) rootView.findViewById(R.id.haze);
		haze.startHaze();

		return rootView;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		cloud1.isRunning = false;
		cloud2.isRunning = false;
		haze.isRunning = false;
		LogUtils.e(this.getClass(), "onDestroyView");
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		LogUtils.e(this.getClass(), "onDestroy");
	}
}
