/*
 * Animates falling flakes that all use one snowflake bitmap. startRainAndSnow allocates the array,
 * reads the display size and calls update. update places every flake at random and starts a
 * Handler loop that only invalidates the view every 20 ms. onDraw moves and paints each flake in
 * the same pass, so speed is tied to the redraw rate.
 */
package com.elralio.weathertv.fragment.animview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;

import com.elralio.weathertv.R;

import java.util.Random;

public class WeatherViewRainAndSnow extends View
{

	private Rain[] rains;
	/**
	 * Length of the rains array and bound of every loop; change it through startRainAndSnow(int)
	 * so both stay equal.
	 */
	int MAX_RAIN_COUNT = 80;
	Bitmap bitmap_rains = null;
	private final Paint mPaint = new Paint();
	private Random random = new Random();
	int view_height = 0;
	int view_width = 0;
	int MAX_SPEED = 100;
	public boolean isRunning = false;

	private Context context;

	public WeatherViewRainAndSnow(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		this.context = context;
	}

	public WeatherViewRainAndSnow(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		this.context = context;
	}

	public void startRainAndSnow()
	{
		isRunning = true;
		// Must be allocated before update, because addRandomRain fills this array.
		rains = new Rain[MAX_RAIN_COUNT];
		bitmap_rains = ((BitmapDrawable) getContext().getResources()
				.getDrawable(R.drawable.weather_snow_snowflake_l)).getBitmap();

		DisplayMetrics dm = new DisplayMetrics();
		WindowManager wm = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		wm.getDefaultDisplay().getMetrics(dm);
		setView(dm.heightPixels, dm.widthPixels);

		update();
	}

	public void startRainAndSnow(int count)
	{
		MAX_RAIN_COUNT = count;
		startRainAndSnow();
	}

	private void setView(int height, int width)
	{
		view_height = height;
		view_width = width;
	}

	private void addRandomRain()
	{
		for (int i = 0; i < MAX_RAIN_COUNT; i++)
		{
			// Random position on the display and a fixed third argument of 3.
			rains[i] = new Rain(random.nextInt(view_width),
					random.nextInt(view_height), 3);
		}
	}

	/**
	 * Only schedules redraws; flake movement is done in onDraw.
	 */
	class RefreshHandler extends Handler
	{
		@Override
		public void handleMessage(Message msg)
		{
			WeatherViewRainAndSnow.this.invalidate();
			sleep(20);
		}

		public void sleep(long delayMillis)
		{
			// Removes any queued message so that at most one tick is pending.
			this.removeMessages(0);
			if (isRunning)
				sendMessageDelayed(obtainMessage(0), delayMillis);
		}
	}

	private RefreshHandler mRedrawHandler = new RefreshHandler();

	private void update()
	{
		addRandomRain();
		// The first redraw is posted 100 ms after the flakes are placed.
		mRedrawHandler.sleep(100);
	}

	@Override
	public void onDraw(Canvas canvas)
	{
		super.onDraw(canvas);
		for (int i = 0; i < MAX_RAIN_COUNT; i++)
		{
			// A flake past the bottom or right edge restarts at y 0 with a random x. It then
			// advances by its speed plus 15 per frame, so a speed of 3 gives 18 px.
			if (rains[i].x >= view_width || rains[i].y >= view_height)
			{
				rains[i].y = 0;
				rains[i].x = random.nextInt(view_width);
			}

			rains[i].y = rains[i].y + rains[i].speed + 15;

			// Unlike the rain view, the flake is drawn at its stored y with no upward shift.
			canvas.drawBitmap(bitmap_rains, rains[i].x, rains[i].y, mPaint);
		}
	}

	/**
	 * 获取固定范围内的随机数
	 * 
	 * @param max
	 * @param min
	 * @return
	 */
	private int getRandomNum(int max, int min)
	{
		// Folds nextInt(max) into min to max: with max 100 and min 30, a draw of 80 gives 80 % 71
		// + 30 = 39.
		return random.nextInt(max) % (max - min + 1) + min;
	}
}
