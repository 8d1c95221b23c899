/*
 * Shows the cloudy-night screen with the same fragment_anim_duoyun layout as the day version but
 * two different night cloud drawables. Both clouds are added to the frame layout and started with
 * move, and onDestroyView clears their isRunning flags.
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

public class FragmentAnimDuoyunNight extends Fragment {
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
		// Only the tops go through DensityUtil.px41080p (190 here, 230 for the second cloud); the
		// other numbers, -200 with 160 and -700 with 70, are passed as they stand.
		int top = DensityUtil.px41080p(context, 190);
		cloud1 = new WeatherCloudMoveView(context, R.drawable.weather_duoyun_night_cloud1, -200, top, 160);
		cloud2 =  new WeatherCloudMoveView(context, R.drawable.weather_duoyun_night_cloud2, -700, DensityUtil.px41080p(context, 230), 70);
		flLayout.addView(cloud1);
		flLayout.addView(cloud2);
		cloud1.move();
		cloud2.move();
		return view;
	}
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Clearing both flags assumes onCreateView ran and created both clouds.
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
