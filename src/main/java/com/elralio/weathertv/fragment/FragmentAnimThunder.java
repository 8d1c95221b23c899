/*
 * Shows a thunderstorm. onCreateView inflates the thunder layout, positions two cloud-and-bolt
 * groups with margins, starts the WeatherViewRain with startRain(40), and posts message 0 to the
 * handler. The handler drives a repeating cycle. Message 0 flashes the first bolt and cloud; when
 * that bolt's fast fade ends, it schedules message 1 for the second pair and message 0 again. The
 * loop runs until onDestroyView removes the pending messages and clears the rain's isRunning flag.
 */
package com.elralio.weathertv.fragment;

import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.elralio.weathertv.R;
import com.elralio.weathertv.fragment.animview.WeatherViewRain;
import com.elralio.weathertv.utils.DensityUtil;
import com.elralio.weathertv.utils.LogUtils;

/**
 * 说明：雷雨动画
 */
public class FragmentAnimThunder extends Fragment {

	private Context context;
	private WeatherViewRain rain;
	private ImageView iv_colud1;
	private ImageView iv_thunder1;

	private ImageView iv_colud2;
	private ImageView iv_thunder2;

	private RelativeLayout rl_thunder1;
	private RelativeLayout rl_thunder2;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.context = getActivity().getApplicationContext();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = LayoutInflater.from(context).inflate(R.layout.fragment_anim_thunder, null);

		rl_thunder1 = (RelativeLayout) rootView.findViewById(R.id.rl_thunder1);
		rl_thunder2 = (RelativeLayout) rootView.findViewById(R.id.rl_thunder2);

		iv_colud1 = (ImageView) rootView.findViewById(R.id.iv_colud1);
		iv_thunder1 = (ImageView) rootView.findViewById(R.id.iv_thunder1);
		iv_colud2 = (ImageView) rootView.findViewById(R.id.iv_colud2);
		iv_thunder2 = (ImageView) rootView.findViewById(R.id.iv_thunder2);

		// Both bolts start hidden; each becomes visible only when its handler message first
		// arrives.
		iv_thunder1.setVisibility(View.GONE);
		iv_thunder2.setVisibility(View.GONE);

		int rlTop = DensityUtil.px41080p(context, 200f);
		int rlLeft = DensityUtil.px41080p(context, 200f);
		// These casts need each view's parent to be a RelativeLayout, since its layout params are
		// read as RelativeLayout.LayoutParams. Every margin is converted with DensityUtil.px41080p
		// from the number shown.
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) rl_thunder1.getLayoutParams();
		params.topMargin = rlTop;
		params.leftMargin = rlLeft;
		rl_thunder1.setLayoutParams(params);

		params = (RelativeLayout.LayoutParams) rl_thunder2.getLayoutParams();
		params.topMargin = DensityUtil.px41080p(context, 420f);
		rl_thunder2.setLayoutParams(params);

		params = (RelativeLayout.LayoutParams) iv_thunder1.getLayoutParams();
		// The negative top margins lift each bolt above the top edge its RelativeLayout would give
		// it, by 100 and 80 before conversion.
		params.topMargin = -DensityUtil.px41080p(context, 100f);
		iv_thunder1.setLayoutParams(params);

		params = (RelativeLayout.LayoutParams) iv_thunder2.getLayoutParams();
		params.topMargin = -DensityUtil.px41080p(context, 80f);
		iv_thunder2.setLayoutParams(params);

		rain = (WeatherViewRain) rootView.findViewById(R.id.rain);
		// This fragment passes 40 here, where the plain rain fragment passes 60.
		rain.startRain(40);

		// Starts the cycle at once; all later messages are posted only from animation callbacks.
		handler.sendEmptyMessage(0);

		return rootView;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// The next view starts its own chain, so this one's pending messages go with its view.
		handler.removeCallbacksAndMessages(null);
		rain.isRunning = false;
		LogUtils.e(this.getClass(), "onDestroyView");
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		LogUtils.e(this.getClass(), "onDestroy");
	}

	/**
	 * A Handler built without a Looper binds to the looper of the thread that constructs the
	 * fragment, so handleMessage runs there and can touch the views. Message 0 drives the first
	 * pair and message 1 the second; other codes are ignored.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				Animation animation = AnimationUtils.loadAnimation(context, R.anim.anim_alpha_thunder_fast);
				animation.setAnimationListener(new Animation.AnimationListener() {
					@Override
					public void onAnimationStart(Animation arg0) {
					}

					@Override
					public void onAnimationRepeat(Animation arg0) {
					}

					@Override
					public void onAnimationEnd(Animation arg0) {
						Animation animation1 = AnimationUtils.loadAnimation(context, R.anim.anim_alpha_thunder_slow);
						iv_thunder1.startAnimation(animation1);
						
						// Both delays count from the end of the first bolt's fast fade. With d as
						// that fade's length, the second bolt flashes at d + 4000 ms and the next
						// cycle starts at d + 6000 ms. For example, d = 500 gives 4500 ms and 6500
						// ms.
						handler.sendEmptyMessageDelayed(0, 6000);
						handler.sendEmptyMessageDelayed(1, 4000);
						
					}
				});
				iv_thunder1.setVisibility(View.VISIBLE);
				iv_thunder1.startAnimation(animation);

				// The cloud fade runs alongside the bolt but never reschedules anything, so only
				// the bolt's end callback keeps the loop going.
				animation = AnimationUtils.loadAnimation(context, R.anim.anim_alpha_cloud_fast);
				animation.setAnimationListener(new Animation.AnimationListener() {
					@Override
					public void onAnimationStart(Animation arg0) {
					}

					@Override
					public void onAnimationRepeat(Animation arg0) {
					}

					@Override
					public void onAnimationEnd(Animation arg0) {
						Animation animation1 = AnimationUtils.loadAnimation(context, R.anim.anim_alpha_cloud_slow);
						iv_colud1.startAnimation(animation1);
					}
				});
				iv_colud1.startAnimation(animation);
				break;

			case 1:
				// Runs the same fast-then-slow fade pair for the second bolt and cloud, without
				// any rescheduling; message 1 is only ever posted from case 0.
				animation = AnimationUtils.loadAnimation(context, R.anim.anim_alpha_thunder_fast);
				animation.setAnimationListener(new Animation.AnimationListener() {
					@Override
					public void onAnimationStart(Animation arg0) {
					}

					@Override
					public void onAnimationRepeat(Animation arg0) {
					}

					@Override
					public void onAnimationEnd(Animation arg0) {
						Animation animation1 = AnimationUtils.loadAnimation(context, R.anim.anim_alpha_thunder_slow);
						iv_thunder2.startAnimation(animation1);
					}
				});

				iv_thunder2.setVisibility(View.VISIBLE);
				iv_thunder2.startAnimation(animation);

				animation = AnimationUtils.loadAnimation(context, R.anim.anim_alpha_cloud_fast);
				animation.setAnimationListener(new Animation.AnimationListener() {
					@Override
					public void onAnimationStart(Animation arg0) {
					}

					@Override
					public void onAnimationRepeat(Animation arg0) {
					}

					@Override
					public void onAnimationEnd(Animation arg0) {
						Animation animation1 = AnimationUtils.loadAnimation(context, R.anim.anim_alpha_cloud_slow);
						iv_colud2.startAnimation(animation1);
					}
				});
				iv_colud2.startAnimation(animation);
				break;
			}
		};
	};
}
