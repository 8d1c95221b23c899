/*
 * Animates falling raindrops that all share one bitmap. startRain allocates the drop array, reads
 * the display size and calls update. update fills the array with random drops and starts a Handler
 * loop that only invalidates the view every 50 ms. onDraw itself both moves each drop and paints
 * it, so the motion rate follows the redraw rate.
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

public class WeatherViewRain extends View
{

	private Rain[] rains;
	/**
	 * Length of the rains array and bound of every loop; change it through startRain(int), which
	 * sets it before the array is allocated.
	 */
	int MAX_RAIN_COUNT = 50;
	Bitmap bitmap_rains = null;
	private final Paint mPaint = new Paint();
	private Random random = new Random();
	int view_height = 0;
	int view_width = 0;
	int MAX_SPEED = 50;

	
	public boolean isRunning = false;

	private Context context;
	public WeatherViewRain(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		this.context = context;
	}

	public WeatherViewRain(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		this.context = context;
	}

	public void startRain()
	{
		isRunning = true;
		// Allocation comes before update, because addRandomRain writes into this array.
		rains = new Rain[MAX_RAIN_COUNT];
		bitmap_rains = ((BitmapDrawable) getContext().getResources()
				.getDrawable(R.drawable.weather_rain_raindrop)).getBitmap();

		DisplayMetrics dm = new DisplayMetrics();
		WindowManager wm = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		wm.getDefaultDisplay().getMetrics(dm);
		setView(dm.heightPixels, dm.widthPixels);

		update();
	}

	public void startRain(int count)
	{
		MAX_RAIN_COUNT = count;
		startRain();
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
			// Random position on the display, with a third argument from getRandomNum(50, 30),
			// which lies between 30 and 50.
			rains[i] = new Rain(random.nextInt(view_width),
					random.nextInt(view_height), getRandomNum(MAX_SPEED, 30));
		}
	}

	/**
	 * Only schedules redraws; drop movement happens in onDraw.
	 */
	class RefreshHandler extends Handler
	{
		@Override
		public void handleMessage(Message msg)
		{
			WeatherViewRain.this.invalidate();
			sleep(50);
		}

		public void sleep(long delayMillis)
		{
			// Removes any queued message so that at most one redraw tick is pending.
			this.removeMessages(0);
			if (isRunning)
				sendMessageDelayed(obtainMessage(0), delayMillis);
		}
	}

	private RefreshHandler mRedrawHandler = new RefreshHandler();

	private void update()
	{
		addRandomRain();
		// The first redraw is posted 200 ms after the drops are created.
		mRedrawHandler.sleep(200);
	}

	@Override
	public void onDraw(Canvas canvas)
	{
		super.onDraw(canvas);
		for (int i = 0; i < MAX_RAIN_COUNT; i++)
		{
			// A drop past the bottom or right edge restarts at y 0 with a new random x. Every
			// frame then adds speed plus 15, so a drop with speed 40 moves 55 px per frame.
			if (rains[i].x >= view_width || rains[i].y >= view_height)
			{
				rains[i].y = 0;
				rains[i].x = random.nextInt(view_width);
			}

			rains[i].y = rains[i].y + rains[i].speed + 15;

			// Drawn 100 px above its stored y, so drops reset near 0 begin above the top edge.
			canvas.drawBitmap(bitmap_rains, rains[i].x, rains[i].y - 100,
					mPaint);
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
		// nextInt(max) yields 0 to max-1, the modulo folds that into 0 to max-min, and min shifts
		// it up. With max 50 and min 30, a draw of 45 gives 45 % 21 + 30 = 33.
		return random.nextInt(max) % (max - min + 1) + min;
	}
}
