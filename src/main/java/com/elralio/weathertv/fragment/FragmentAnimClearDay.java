/*
 * Builds the clear-day animation screen. It inflates fragment_anim_clear_day and places the sun
 * and light images at the same margins, converted by DensityUtil.px41080p. It spins the light with
 * anim_rotate_sun and adds one WeatherCloudMoveView to the frame layout before calling move.
 * onDestroyView clears the cloud's isRunning flag, so the cloud created in onCreateView must exist
 * by then.
 */
package com.elralio.weathertv.fragment;

import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.elralio.weathertv.R;
import com.elralio.weathertv.fragment.animview.WeatherCloudMoveView;
import com.elralio.weathertv.utils.DensityUtil;
import com.elralio.weathertv.utils.LogUtils;

public class FragmentAnimClearDay extends Fragment {
	private Context context;
	private WeatherCloudMoveView cloud1;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The application context is stored here because onCreateView uses it for inflation and
		// sizing, so that method relies on onCreate having run first.
		context = getActivity().getApplicationContext();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = LayoutInflater.from(context).inflate(
				R.layout.fragment_anim_clear_day, null);

		int topMargin = DensityUtil.px41080p(context, 20);
		int leftMargin = DensityUtil.px41080p(context, 313);
		
		ImageView iv_sun = (ImageView) view.findViewById(R.id.iv_sun);
		// The cast holds only while iv_sun and iv_light sit directly inside a RelativeLayout in
		// the layout file; any other parent type throws ClassCastException.
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) iv_sun
				.getLayoutParams();
		params.topMargin = topMargin;
		params.leftMargin = leftMargin;
		iv_sun.setLayoutParams(params);

		ImageView iv_light = (ImageView) view.findViewById(R.id.iv_light);
		RelativeLayout.LayoutParams params1 = (RelativeLayout.LayoutParams) iv_light
				.getLayoutParams();
		// Giving the light the sun's margins stacks the two images, so the rotating light turns
		// over the sun.
		params1.topMargin = topMargin;
		params1.leftMargin = leftMargin;
		iv_light.setLayoutParams(params1);

		Animation animation = AnimationUtils.loadAnimation(context,
				R.anim.anim_rotate_sun);
		iv_light.startAnimation(animation);

		// 云层1
		FrameLayout flLayout = (FrameLayout) view.findViewById(R.id.flLayout);
		int top = DensityUtil.px41080p(context, 760);
		cloud1 = new WeatherCloudMoveView(context, R.drawable.weather_clear_day_cloud1, 200, top, 100);
		flLayout.addView(cloud1);
		cloud1.move();
		return view;
	}
	
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		cloud1.isRunning = false;
		LogUtils.e(getClass(), "onDestroyView");
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		LogUtils.e(getClass(), "onDestroy");
	}


}
