/*
 * Shows the dust screen. Two WeatherCloudMoveViewVertical clouds that share one drawable are added
 * to the frame layout and started. The WeatherViewDust from the layout is given a count of 30 and
 * then started. onDestroyView clears isRunning on all three views.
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
import com.elralio.weathertv.fragment.animview.WeatherCloudMoveViewVertical;
import com.elralio.weathertv.fragment.animview.WeatherViewDust;
import com.elralio.weathertv.utils.DensityUtil;
import com.elralio.weathertv.utils.LogUtils;

public class FragmentAnimDust extends Fragment {
	private Context context;
	private WeatherCloudMoveViewVertical cloud1;
	private WeatherCloudMoveViewVertical cloud2;
	private WeatherViewDust dust;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = getActivity().getApplicationContext();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = LayoutInflater.from(context).inflate(
				R.layout.fragment_anim_dust, null);

		FrameLayout flLayout = (FrameLayout) view.findViewById(R.id.flLayout);
		int top = DensityUtil.px41080p(context, 400);
		// The first cloud's top goes through DensityUtil.px41080p, while the second cloud's 40 and
		// 1300 are passed as raw values, so only the first position passes through the converter.
		cloud1 = new WeatherCloudMoveViewVertical(context,
				R.drawable.weather_dust_colud1, 0, top, 80);
		cloud2 = new WeatherCloudMoveViewVertical(context,
				R.drawable.weather_dust_colud1, 40, 1300, 80);
		flLayout.addView(cloud1);
		flLayout.addView(cloud2);
		cloud1.move();
		cloud2.move();

		dust = (WeatherViewDust) view.findViewById(R.id.dust);
		// The count is set before startDust is called.
		dust.setCount(30);
		dust.startDust();
		return view;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// All three flags are cleared here; each view was created in onCreateView, which must have
		// run first.
		cloud1.isRunning = false;
		cloud2.isRunning = false;
		dust.isRunning=false;
		LogUtils.e(getClass(), "onDestroyView");
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		LogUtils.e(getClass(), "onDestroy");
	}

}
