/*
 * Shows the fog-day screen: it inflates fragment_anim_fog, adds two WeatherCloudMoveView clouds
 * with different fog drawables to the frame layout, starts both with move, and clears both
 * isRunning flags in onDestroyView.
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

public class FragmentAnimFogDay extends Fragment {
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
				R.layout.fragment_anim_fog, null);

		FrameLayout flLayout = (FrameLayout) view.findViewById(R.id.flLayout);
		int top = DensityUtil.px41080p(context, 45);
		int left= DensityUtil.px41080p(context, 405);
		// The first cloud is placed at converted left 405 and converted top 45, with 60 as its
		// last argument; the second is given raw 0, 0 with 80.
		cloud1 = new WeatherCloudMoveView(context, R.drawable.weather_fog_day_colud1, left, top, 60);
		cloud2 = new WeatherCloudMoveView(context, R.drawable.weather_fog_day_colud2, 0, 0, 80);
		flLayout.addView(cloud1);
		flLayout.addView(cloud2);
		cloud1.move();
		cloud2.move();
		return view;
	}
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Both flags are cleared together, which relies on onCreateView having run so that both
		// clouds exist.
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
