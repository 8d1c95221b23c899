/*
 * Animates snowflakes that fall and drift sideways. startSnow reads the display size, decodes four
 * flake bitmaps, fills four parallel lists with snowCount flakes each, and starts a Handler loop.
 * On each tick the loop moves every flake with snowDown and posts a message whose handling
 * invalidates the view and schedules the next tick. onDraw only paints the positions already
 * computed. The lists, snowCount and screen size are shared by the handler and onDraw on the
 * Looper of the thread that built the view.
 */
package com.elralio.weathertv.fragment.animview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.elralio.weathertv.R;

import java.util.ArrayList;
import java.util.Random;

public class WeatherViewSnow extends View
{
	private Context context;

	/**
	 * Slot 0 to 3 are decoded by loadSnowImage; addRandomSnow hands slot 3 to snowflake_xxl down
	 * to slot 0 for snowflake_l.
	 */
	Bitmap[] bitmap_snows = new Bitmap[4];
	private Random random = new Random();

	/**
	 * Clearing it makes the next sleep call cancel the pending tick and post no new one.
	 */
	public boolean isRunning = false;
	/**
	 * Flakes per list, so four times this many are drawn; the get(i) loops need every list to hold
	 * at least this many, so set it before startSnow.
	 */
	private int snowCount = 20;

	private ArrayList<Snow> snowflake_xxl = new ArrayList<Snow>();
	private ArrayList<Snow> snowflake_xl = new ArrayList<Snow>();
	private ArrayList<Snow> snowflake_m = new ArrayList<Snow>();
	private ArrayList<Snow> snowflake_l = new ArrayList<Snow>();

	/**
	 * Full display size in pixels from the WindowManager, used by snowDown as the respawn bounds.
	 */
	private float screenWidth, screenHeiht;

	public WeatherViewSnow(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		this.context = context;

		ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		setLayoutParams(lp);
	}

	public WeatherViewSnow(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		this.context = context;

		ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		setLayoutParams(lp);
	}

	public void setSnowCount(int count)
	{
		this.snowCount = count;
	}

	/**
	 * Size before placement and bitmaps before sprites; calling it again appends more flakes, and
	 * only the first snowCount are read.
	 */
	public void startSnow()
	{
		isRunning = true;
		getViewSize(this.context);
		loadSnowImage();
		addRandomSnow();
		update();
	}

	/**
	 * 获取屏幕大小
	 * 
	 * @param context
	 */
	private void getViewSize(Context context)
	{
		DisplayMetrics dm = new DisplayMetrics();
		WindowManager wm = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		wm.getDefaultDisplay().getMetrics(dm);
		screenHeiht = dm.heightPixels;
		screenWidth = dm.widthPixels;
	}

	/**
	 * 加载雪片图片
	 * 
	 */
	public void loadSnowImage()
	{
		bitmap_snows[0] = BitmapFactory.decodeResource(getResources(),
				R.drawable.weather_snow_snowflake_l);
		bitmap_snows[1] = BitmapFactory.decodeResource(getResources(),
				R.drawable.weather_snow_snowflake_m);
		bitmap_snows[2] = BitmapFactory.decodeResource(getResources(),
				R.drawable.weather_snow_snowflake_xl);
		bitmap_snows[3] = BitmapFactory.decodeResource(getResources(),
				R.drawable.weather_snow_snowflake_xxl);
	}

	/**
	 * 增加雪片
	 */
	public void addRandomSnow()
	{
		// Every flake gets a random on-screen position, a fixed value of 7, 5, 3 or 2 depending on
		// its list, and a random value in (-1, 1].
		for (int i = 0; i < snowCount; i++)
		{
			snowflake_xxl.add(new Snow(bitmap_snows[3], random.nextFloat()
					* screenWidth, random.nextFloat() * screenHeiht, 7,
					1 - random.nextFloat() * 2));
			snowflake_xl.add(new Snow(bitmap_snows[2], random.nextFloat()
					* screenWidth, random.nextFloat() * screenHeiht, 5,
					1 - random.nextFloat() * 2));
			snowflake_m.add(new Snow(bitmap_snows[1], random.nextFloat()
					* screenWidth, random.nextFloat() * screenHeiht, 3,
					1 - random.nextFloat() * 2));
			snowflake_l.add(new Snow(bitmap_snows[0], random.nextFloat()
					* screenWidth, random.nextFloat() * screenHeiht, 2,
					1 - random.nextFloat() * 2));
		}

	}

	private RefreshHandler mRedrawHandler = new RefreshHandler();

	private void update()
	{
		// Steps the flakes at once, and the first redraw comes 200 ms later.
		mRedrawHandler.sleep(200);
	}

	/**
	 * 雪片下降
	 * 
	 * @param s
	 */
	private void snowDown(Snow s)
	{
		// Only crossing the right or bottom edge sends a flake back to y 0 with a random x, and it
		// still takes this step. At speed 7 a flake at screenHeiht - 3 reaches screenHeiht + 4,
		// then restarts at 0 and lands at 7.
		if (s.x > screenWidth || s.y > screenHeiht)
		{
			s.y = 0;
			s.x = random.nextFloat() * screenWidth;
		}

		s.x = s.x + s.offset;
		s.y = s.y + s.speed;
	}

	@Override
	public void onDraw(Canvas canvas)
	{
		super.onDraw(canvas);
		Paint p = new Paint();
		p.setAntiAlias(true);
		p.setFilterBitmap(true);
		// Touches the lists before startSnow has filled them would fail, since each must already
		// hold snowCount entries.
		for (int i = 0; i < snowCount; i++)
		{
			Snow s = snowflake_xxl.get(i);
			canvas.drawBitmap(s.bitmap, s.x, s.y, p);

			s = snowflake_xl.get(i);
			canvas.drawBitmap(s.bitmap, s.x, s.y, p);

			s = snowflake_m.get(i);
			canvas.drawBitmap(s.bitmap, s.x, s.y, p);

			s = snowflake_l.get(i);
			canvas.drawBitmap(s.bitmap, s.x, s.y, p);
		}
	}

	/**
	 * handleMessage requests a redraw and calls sleep(25), and sleep steps every flake before
	 * reposting, giving one step about every 25 ms.
	 */
	class RefreshHandler extends Handler
	{

		@Override
		public void handleMessage(Message msg)
		{
			WeatherViewSnow.this.invalidate();
			sleep(25);
		}

		public void sleep(long delayMillis)
		{
			// Removes any queued message so that at most one tick is pending.
			this.removeMessages(0);
			if (isRunning)
			{
				for (int i = 0; i < snowCount; i++)
				{
					Snow s = snowflake_xxl.get(i);
					snowDown(s);

					s = snowflake_xl.get(i);
					snowDown(s);

					s = snowflake_m.get(i);
					snowDown(s);

					s = snowflake_l.get(i);
					snowDown(s);

				}
				sendMessageDelayed(obtainMessage(0), delayMillis);
			}
		}
	};
}
