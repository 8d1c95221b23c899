/*
 * Shows an overcast night, using the same fragment_anim_yin layout as the day version. Two copies
 * of the night cloud drawable are added to the FrameLayout and started with move(), and
 * onDestroyView clears their isRunning flags.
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
import com.elralio.weathertv.utils.DensityUtil;
import com.elralio.weathertv.utils.LogUtils;

/**
 * 说明：阴天动画 --夜晚
 */
public class FragmentAnimYinNight extends Fragment {
	private Context context;
	private WeatherCloudMoveView cloud1;
	private WeatherCloudMoveView cloud2;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.context = getActivity().getApplicationContext();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = LayoutInflater.from(context).inflate(R.layout.fragment_anim_yin, null);
		FrameLayout flLayout = (FrameLayout) rootView.findViewById(R.id.flLayout);

		// top goes through DensityUtil.px41080p from 10, but the left values 0 and -1279 below are
		// passed as they are, unconverted.
		int top = DensityUtil.px41080p(context, 10f);
		
		cloud1 = new WeatherCloudMoveView(context, R.drawable.weather_yin_night_colud1, 0, top, 60);
		// Both copies share the drawable, top and last argument 60; only the left value differs,
		// by 1279.
		cloud2 = new WeatherCloudMoveView(context, R.drawable.weather_yin_night_colud1, -1279, top, 60);

		flLayout.addView(cloud1);
		flLayout.addView(cloud2);

		cloud1.move();
		cloud2.move();

		return rootView;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		cloud1.isRunning = false;
		cloud2.isRunning = false;
		LogUtils.e(this.getClass(), "onDestroyView");
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		LogUtils.e(this.getClass(), "onDestroy");
	}
}
