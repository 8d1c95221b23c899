/*
 * Shows the cloudy-day screen: it inflates fragment_anim_duoyun, adds two WeatherCloudMoveView
 * clouds to its frame layout, starts both with move, and clears both isRunning flags in
 * onDestroyView.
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

public class FragmentAnimDuoyunDay extends Fragment {
	private Context context;
	private WeatherCloudMoveView cloud1;
	private WeatherCloudMoveView cloud2;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = getActivity().getApplicationContext();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = LayoutInflater.from(context).inflate(
				R.layout.fragment_anim_duoyun, null);

		FrameLayout flLayout = (FrameLayout) view.findViewById(R.id.flLayout);
		int top = DensityUtil.px41080p(context, 500);
		// Both clouds use the same drawable, the same converted top and the same last argument;
		// only the second argument differs, 0 against -1623, and it is passed without conversion.
		cloud1 = new WeatherCloudMoveView(context, R.drawable.weather_duoyun_day_colud1, 0, top, 100);
		cloud2 = new WeatherCloudMoveView(context, R.drawable.weather_duoyun_day_colud1, -1623, top, 100);
		flLayout.addView(cloud1);
		flLayout.addView(cloud2);
		// move is called only after addView, so each cloud is already in the layout when it
		// starts.
		cloud1.move();
		cloud2.move();
		return view;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		cloud1.isRunning = false;
		cloud2.isRunning = false;
		LogUtils.e(getClass(), "onDestroyView");
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		LogUtils.e(getClass(), "onDestroy");
	}

}
