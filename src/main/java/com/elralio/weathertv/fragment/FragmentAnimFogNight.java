/*
 * Shows a night fog scene. onCreate keeps the application context. onCreateView inflates the fog
 * layout, adds two WeatherCloudMoveView instances built from two different night fog drawables to
 * its FrameLayout, and calls move() on each. onDestroyView clears each view's isRunning flag. The
 * cloud fields are set only in onCreateView, so onDestroyView relies on the lifecycle having
 * called that first.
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
 * 说明：雾动画
 */
public class FragmentAnimFogNight extends Fragment {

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
		View rootView = LayoutInflater.from(context).inflate(R.layout.fragment_anim_fog, null);
		FrameLayout flLayout = (FrameLayout) rootView.findViewById(R.id.flLayout);
		
		// The first cloud's top and left go through DensityUtil.px41080p from 700 and 45. The
		// second cloud is given 0 and 0 with no conversion.
		int top=DensityUtil.px41080p(context, 700f);
		int left=DensityUtil.px41080p(context, 45f);
		
		cloud1 = new WeatherCloudMoveView(context, R.drawable.weather_fog_night_colud1,left,top,40);
		cloud2 = new WeatherCloudMoveView(context, R.drawable.weather_fog_night_colud2,0,0,70);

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
