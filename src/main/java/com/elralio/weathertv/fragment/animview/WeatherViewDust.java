/*
 * Animates dust sprites that rise up the screen. startDust reads the display size, decodes four
 * bitmaps, fills four parallel lists with count sprites each at random positions, and starts a
 * Handler loop. On each tick the handler moves every sprite with dustUp and then posts a message.
 * Handling that message invalidates the view and schedules the next tick, so onDraw only paints
 * positions the handler has already computed. The lists, count and the screen size are shared by
 * the handler and onDraw, and both run on the Looper of the thread that built the view.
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

public class WeatherViewDust extends View
{
	private Context context;

	/**
	 * Filled by loadDustImage; addRandomDust gives each list the bitmap from one fixed slot, for
	 * example slot 3 for snowflake_xxl.
	 */
	Bitmap[] bitmap_snows = new Bitmap[4];
	/**
	 * Sprites per list, so 4 × count are drawn. Set it before startDust, because the get(i) loops
	 * expect every list to hold at least count entries.
	 */
	private int count = 20;
	/**
	 * Static, so every instance draws from one shared generator.
	 */
	private static Random random = new Random();

	/**
	 * Clearing it makes the next sleep call cancel the pending tick and post no new one, which
	 * stops the motion.
	 */
	public boolean isRunning = false;

	private ArrayList<Snow> snowflake_xxl = new ArrayList<Snow>();
	private ArrayList<Snow> snowflake_xl = new ArrayList<Snow>();
	private ArrayList<Snow> snowflake_m = new ArrayList<Snow>();
	private ArrayList<Snow> snowflake_l = new ArrayList<Snow>();

	/**
	 * Full display size in pixels, taken from the WindowManager and not from this view's layout;
	 * dustUp uses it as the respawn bounds.
	 */
	private float screenWidth, screenHeiht;

	public WeatherViewDust(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		this.context = context;

		ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		setLayoutParams(lp);
	}

	public WeatherViewDust(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		this.context = context;

		ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		setLayoutParams(lp);
	}

	public void setCount(int count)
	{
		this.count = count;
	}

	/**
	 * The order matters: the size must be known before sprites are placed, and the bitmaps must be
	 * decoded before they are handed to the sprites. Calling it again appends another count
	 * sprites to each list, but the loops only read the first count.
	 */
	public void startDust()
	{
		isRunning = true;
		getViewSize(this.context);
		loadDustImage();
		addRandomDust();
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
	 * 加载沙尘图片
	 * 
	 */
	public void loadDustImage()
	{
		bitmap_snows[0] = BitmapFactory.decodeResource(getResources(),
				R.drawable.weather_dust_storm_t);
		bitmap_snows[1] = BitmapFactory.decodeResource(getResources(),
				R.drawable.weather_dust_storm_el);
		bitmap_snows[2] = BitmapFactory.decodeResource(getResources(),
				R.drawable.weather_dust_storm_m);
		bitmap_snows[3] = BitmapFactory.decodeResource(getResources(),
				R.drawable.weather_dust_storm_l);
	}

	/**
	 * 增加沙尘
	 */
	public void addRandomDust()
	{
		// Each pass adds one sprite to every list at a random point on the screen, passing the
		// fixed values 3, 5, 7 or 4 and a random value in (-1, 1] from 1 - nextFloat() * 2.
		for (int i = 0; i < count; i++)
		{
			snowflake_xxl.add(new Snow(bitmap_snows[3], random.nextFloat()
					* screenWidth, random.nextFloat() * screenHeiht, 3,
					1 - random.nextFloat() * 2));
			snowflake_xl.add(new Snow(bitmap_snows[2], random.nextFloat()
					* screenWidth, random.nextFloat() * screenHeiht, 5,
					1 - random.nextFloat() * 2));
			snowflake_m.add(new Snow(bitmap_snows[1], random.nextFloat()
					* screenWidth, random.nextFloat() * screenHeiht, 7,
					1 - random.nextFloat() * 2));
			snowflake_l.add(new Snow(bitmap_snows[0], random.nextFloat()
					* screenWidth, random.nextFloat() * screenHeiht, 4,
					1 - random.nextFloat() * 2));
		}

	}

	/**
	 * handleMessage requests a redraw and calls sleep(20), and sleep steps all sprites before
	 * posting the next message, so positions advance about every 20 ms whenever onDraw runs.
	 */
	class RefreshHandler extends Handler
	{

		@Override
		public void handleMessage(Message msg)
		{
			WeatherViewDust.this.invalidate();
			sleep(20);
		}

		public void sleep(long delayMillis)
		{
			// Removes any queued message first so that at most one tick is pending, even when
			// sleep is entered from both update and handleMessage.
			this.removeMessages(0);
			if (isRunning)
			{
				for (int i = 0; i < count; i++)
				{
					Snow s = snowflake_xxl.get(i);
					dustUp(s);

					s = snowflake_xl.get(i);
					dustUp(s);

					s = snowflake_m.get(i);
					dustUp(s);

					s = snowflake_l.get(i);
					dustUp(s);
				}
				sendMessageDelayed(obtainMessage(0), delayMillis);
			}
		}
	};

	private RefreshHandler mRedrawHandler = new RefreshHandler();

	private void update()
	{
		// The first step happens at once, and the first redraw follows 200 ms later.
		mRedrawHandler.sleep(200);
	}

	/**
	 * 沙尘上升
	 * 
	 * @param s
	 */
	private void dustUp(Snow s)
	{
		// Only the right and top edges trigger a respawn: the sprite returns to the bottom at a
		// random x and still takes this tick's step. With speed 7 and offset -0.5, a sprite at
		// (100, 5) moves to (99.5, -2); on the next tick y < 0, so it restarts at screenHeiht and
		// ends at screenHeiht - 7.
		if (s.x > screenWidth || s.y < 0)
		{
			s.y = screenHeiht;
			s.x = random.nextFloat() * screenWidth;
		}

		s.x = s.x + s.offset;
		s.y = s.y - s.speed;
	}

	@Override
	public void onDraw(Canvas canvas)
	{
		super.onDraw(canvas);
		// Paints each sprite at its stored top-left corner without moving it.
		Paint p = new Paint();
		p.setAntiAlias(true);
		p.setFilterBitmap(true);
		// Relies on startDust having filled every list first.
		for (int i = 0; i < count; i++)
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
}
