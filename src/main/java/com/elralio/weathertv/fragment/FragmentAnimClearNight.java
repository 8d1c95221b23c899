/*
 * Draws the clear-night screen: a star image placed at converted margins, a WeatherViewStar
 * started from the layout, and a meteor that a Handler launches again and again. The first message
 * arrives 1 second after the view is created. Each message runs a 2-second fly-and-fade on
 * iv_meteor, and its end listener posts the next message 3 seconds later, so a new meteor starts
 * about every 5 seconds. onDestroyView removes pending messages and clears the star's isRunning
 * flag.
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
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.elralio.weathertv.R;
import com.elralio.weathertv.fragment.animview.WeatherViewStar;
import com.elralio.weathertv.utils.DensityUtil;
import com.elralio.weathertv.utils.LogUtils;

import java.util.Random;

public class FragmentAnimClearNight extends Fragment {
	private Context context;
	private ImageView iv_star;
	private Random random = new Random();
	private WeatherViewStar star;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = getActivity().getApplicationContext();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = LayoutInflater.from(context).inflate(
				R.layout.fragment_anim_clear_night, null);

		int topMargin = DensityUtil.px41080p(context, 183);
		int leftMargin = DensityUtil.px41080p(context, 413);
		iv_meteor = (ImageView) view.findViewById(R.id.iv_meteor);
		iv_star = (ImageView) view.findViewById(R.id.iv_star);
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) iv_star
				.getLayoutParams();
		params.topMargin = topMargin;
		params.leftMargin = leftMargin;
		iv_star.setLayoutParams(params);

		// Starts the meteor chain; each later message is posted by the animation's end listener,
		// not here.
		handler.sendEmptyMessageDelayed(0, 1000);

		star = (WeatherViewStar) view.findViewById(R.id.star);
		star.startStar();
		return view;
	}

	private ImageView iv_meteor;
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Picks a random horizontal start in [0, px41080p(context, 1280)); for example, if
			// that call gave 1280 and nextFloat gave 0.25, start would be 320.
			int start = (int) (random.nextFloat() * DensityUtil.px41080p(
					context, 1280));
			LogUtils.e("start = " + start);
			AnimationSet set = new AnimationSet(true);

			// Offsets are raw pixels with no conversion: x moves by 1140 and y goes from -380 to
			// 760, also 1140, so the path is a 45-degree diagonal; with start 320 it runs from
			// (320, -380) to (1460, 760).
			TranslateAnimation translateAnimation = new TranslateAnimation(
					TranslateAnimation.ABSOLUTE, start,
					TranslateAnimation.ABSOLUTE, start + 1140,
					TranslateAnimation.ABSOLUTE, -380,
					TranslateAnimation.ABSOLUTE, 760);
			translateAnimation.setDuration(2000);
			AlphaAnimation alphaAnimation = new AlphaAnimation(1, 0);
			alphaAnimation.setDuration(2000);

			set.setFillEnabled(true);
			set.setFillBefore(true);
			// Fill after keeps the end state, so the meteor stays faded out at its end offset
			// until the next set starts.
			set.setFillAfter(true);
			set.addAnimation(translateAnimation);
			set.addAnimation(alphaAnimation);

			set.setAnimationListener(new Animation.AnimationListener() {

				@Override
				public void onAnimationStart(Animation animation) {
				}

				@Override
				public void onAnimationRepeat(Animation animation) {
				}

				@Override
				public void onAnimationEnd(Animation animation) {
					handler.sendEmptyMessageDelayed(0, 3000);
				}
			});
			iv_meteor.setVisibility(View.VISIBLE);
			iv_meteor.startAnimation(set);
		};
	};

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// The next view starts its own chain, so this one's pending messages go with its view.
		handler.removeCallbacksAndMessages(null);
		star.isRunning = false;
		LogUtils.e(getClass(), "onDestroyView");
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		LogUtils.e(getClass(), "onDestroy");
	}

}
