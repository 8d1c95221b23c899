/*
 * Animates one bitmap with a main-thread Handler loop. move() sets isRunning and posts moveTask,
 * which calls step(), invalidates, and reposts itself every speed ms while the flag stays set.
 * Subclasses change the direction by overriding step(). x and top are shared between step() and
 * onDraw, which draws the bitmap at them.
 */
package com.elralio.weathertv.fragment.animview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.view.View;

/**
 * A cloud image drifting right, one pixel every speed ms, from x at top. Once it has left on the
 * right it starts again one image width left of the view, so two clouds started one image width
 * apart follow each other. Clearing isRunning stops it.
 */
public class WeatherCloudMoveView extends View {
	public boolean isRunning = false;
	protected Bitmap bitmap;
	protected int x;
	protected int top;
	private int speed;
	private final Paint paint = new Paint();
	private final Handler handler = new Handler();
	private final Runnable moveTask = new Runnable() {
		@Override
		public void run() {
			// Checked on every tick, so clearing isRunning ends the loop at the next tick without
			// removing the callback.
			if (isRunning) {
				step();
				invalidate();
				handler.postDelayed(this, speed);
			}
		}
	};

	public WeatherCloudMoveView(Context context, int drawable, int x, int top, int speed) {
		super(context);
		this.bitmap = BitmapFactory.decodeResource(getResources(), drawable);
		this.x = x;
		this.top = top;
		this.speed = speed;
	}

	/**
	 * The image is scaled to width by height.
	 */
	public WeatherCloudMoveView(Context context, int drawable, int x, int top, int speed, int width, int height) {
		this(context, drawable, x, top, speed);
		// Scales the bitmap the other constructor already decoded and replaces it in the field.
		this.bitmap = Bitmap.createScaledBitmap(bitmap, width, height, true);
	}

	public void move() {
		isRunning = true;
		// Removing the pending task first keeps repeated move() calls from running two loops at
		// double speed.
		handler.removeCallbacks(moveTask);
		handler.postDelayed(moveTask, speed);
	}

	protected void step() {
		x++;
		// getWidth() is 0 before layout, so no wrap happens then. Example: a 1920-wide view with a
		// 300-wide image jumps from x 1921 to -300.
		if (getWidth() > 0 && x > getWidth()) {
			x = -bitmap.getWidth();
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		canvas.drawBitmap(bitmap, x, top, paint);
	}
}
