/*
 * Shows an overcast day. Two WeatherCloudMoveView copies of the same day cloud drawable are added
 * to the layout's FrameLayout and started with move(), and onDestroyView clears their isRunning
 * flags. Unlike the other cloud fragments, this one uses the constructor that takes two more
 * values, converted with DensityUtil.px41080p from 2272 and 705.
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
 * 说明：阴天动画
 */
public class FragmentAnimYinDay extends Fragment {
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

		int top = DensityUtil.px41080p(context, 10f);

		cloud1 = new WeatherCloudMoveView(context, R.drawable.weather_yin_day_colud1,0,top, 100,
				DensityUtil.px41080p(context, 2272f), DensityUtil.px41080p(context, 705f));
		
		// cloud2's left value is the negative of the converted 2272 that is also its sixth
		// argument, while cloud1 starts at 0. Changing that size therefore means changing this
		// offset to match.
		cloud2 = new WeatherCloudMoveView(context, R.drawable.weather_yin_day_colud1, -DensityUtil.px41080p(context, 2272f),
				top, 100, DensityUtil.px41080p(context, 2272f), DensityUtil.px41080p(context, 705f));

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
