/*
 * Runs the parent's Handler loop but moves top instead of x, wrapping from above the view back to
 * below it.
 */
package com.elralio.weathertv.fragment.animview;

import android.content.Context;

/**
 * A cloud image drifting upward, one pixel every speed ms, from top at x. Once it has left at the
 * top it starts again below the view. Clearing isRunning stops it.
 */
public class WeatherCloudMoveViewVertical extends WeatherCloudMoveView {

	public WeatherCloudMoveViewVertical(Context context, int drawable, int x, int top, int speed) {
		super(context, drawable, x, top, speed);
	}

	@Override
	protected void step() {
		top--;
		// Example: with a 1080-high view and a 200-high image, top reaching -201 resets to 1080,
		// so the image re-enters from below.
		if (getHeight() > 0 && top < -bitmap.getHeight()) {
			top = getHeight();
		}
	}
}
