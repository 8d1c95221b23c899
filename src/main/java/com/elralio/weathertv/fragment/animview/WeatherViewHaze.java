/*
 * Animates haze sprites that drift slowly upward. startHaze reads the display size, decodes four
 * bitmaps, fills four parallel lists with count sprites each, and starts a Handler loop. On each
 * tick the loop steps every sprite with hazeUp and posts a message whose handling invalidates the
 * view and schedules the next tick. onDraw therefore only paints positions already computed by the
 * handler. The lists, count and screen size are shared by the handler and onDraw on the Looper of
 * the thread that built the view.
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

public class WeatherViewHaze extends View {
	private Context context;

	/**
	 * Filled by loadHazeImage; addRandomHaze assigns the slots to lists in reverse order, slot 3
	 * to snowflake_xxl down to slot 0 to snowflake_l.
	 */
	Bitmap[] bitmap_snows = new Bitmap[4];
	/**
	 * Sprites per list, so 4 × count are drawn. Set it before startHaze, because
	 * the get(i) loops expect every list to hold at least count entries.
	 */
	private int count = 20;
	/**
	 * Static, so every instance draws from one shared generator.
	 */
	private static Random random = new Random();

	/**
	 * Clearing it makes the next sleep call cancel the pending tick and post no new one.
	 */
	public boolean isRunning = false;

	private ArrayList<Snow> snowflake_xxl = new ArrayList<Snow>();
	private ArrayList<Snow> snowflake_xl = new ArrayList<Snow>();
	private ArrayList<Snow> snowflake_m = new ArrayList<Snow>();
	private ArrayList<Snow> snowflake_l = new ArrayList<Snow>();

	/**
	 * Full display size in pixels from the WindowManager, not this view's layout size; hazeUp uses
	 * it as the respawn bounds.
	 */
	private float screenWidth, screenHeiht;

	public WeatherViewHaze(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;

		ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		setLayoutParams(lp);
	}

	public WeatherViewHaze(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;

		ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		setLayoutParams(lp);
	}

	public void setCount(int count) {
		this.count = count;
	}

	/**
	 * Size must be read before sprites are placed and bitmaps decoded before they are passed in. A
	 * second call appends count more sprites per list, and only the first count are used.
	 */
	public void startHaze() {
		isRunning = true;
		getViewSize(this.context);
		loadHazeImage();
		addRandomHaze();
		update();
	}

	/**
	 * 获取屏幕大小
	 * 
	 * @param context
	 */
	private void getViewSize(Context context) {
		DisplayMetrics dm = new DisplayMetrics();
		WindowManager wm = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		wm.getDefaultDisplay().getMetrics(dm);
		screenHeiht = dm.heightPixels;
		screenWidth = dm.widthPixels;
	}

	/**
	 * 加载霾图片
	 * 
	 */
	public void loadHazeImage() {
		bitmap_snows[0] = BitmapFactory.decodeResource(getResources(),
				R.drawable.weather_haze_storm_l);
		bitmap_snows[1] = BitmapFactory.decodeResource(getResources(),
				R.drawable.weather_haze_storm_m);
		bitmap_snows[2] = BitmapFactory.decodeResource(getResources(),
				R.drawable.weather_haze_storm_xl);
		bitmap_snows[3] = BitmapFactory.decodeResource(getResources(),
				R.drawable.weather_haze_storm_l);
	}

	/**
	 * 增加霾
	 */
	public void addRandomHaze() {
		// Every sprite gets a random on-screen position, the same fixed value 2, and a random
		// value in (-1, 1] from 1 - nextFloat() * 2.
		for (int i = 0; i < count; i++) {
			snowflake_xxl.add(new Snow(bitmap_snows[3], random.nextFloat()
					* screenWidth, random.nextFloat() * screenHeiht, 2,
					1 - random.nextFloat() * 2));
			snowflake_xl.add(new Snow(bitmap_snows[2], random.nextFloat()
					* screenWidth, random.nextFloat() * screenHeiht, 2,
					1 - random.nextFloat() * 2));
			snowflake_m.add(new Snow(bitmap_snows[1], random.nextFloat()
					* screenWidth, random.nextFloat() * screenHeiht, 2,
					1 - random.nextFloat() * 2));
			snowflake_l.add(new Snow(bitmap_snows[0], random.nextFloat()
					* screenWidth, random.nextFloat() * screenHeiht, 2,
					1 - random.nextFloat() * 2));
		}

	}

	/**
	 * handleMessage requests a redraw and calls sleep(35), and sleep steps every sprite before
	 * reposting, giving one step roughly every 35 ms.
	 */
	class RefreshHandler extends Handler {

		@Override
		public void handleMessage(Message msg) {
			WeatherViewHaze.this.invalidate();
			sleep(35);
		}

		public void sleep(long delayMillis) {
			// Removes any queued message so that at most one tick is pending at a time.
			this.removeMessages(0);
			if (isRunning) {
				for (int i = 0; i < count; i++) {
					Snow s = snowflake_xxl.get(i);
					hazeUp(s);

					s = snowflake_xl.get(i);
					hazeUp(s);

					s = snowflake_m.get(i);
					hazeUp(s);

					s = snowflake_l.get(i);
					hazeUp(s);
				}
				sendMessageDelayed(obtainMessage(0), delayMillis);
			}
		}
	};

	private RefreshHandler mRedrawHandler = new RefreshHandler();

	private void update() {
		// The first step runs at once, and the first redraw comes 200 ms later.
		mRedrawHandler.sleep(200);
	}

	/**
	 * 霾上升
	 * 
	 * @param s
	 */
	private void hazeUp(Snow s) {
		// Only crossing the right or top edge respawns a sprite at the bottom with a random x; the
		// step below still applies. At speed 2, a sprite at y 1 goes to -1, then on the next tick
		// restarts at screenHeiht and moves to screenHeiht - 2.
		if (s.x > screenWidth || s.y < 0) {
			s.y = screenHeiht;
			s.x = random.nextFloat() * screenWidth;
		}

		s.x = s.x + s.offset;
		s.y = s.y - s.speed;
	}

	@Override
	public void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Paints each sprite at its stored top-left corner without moving it.
		Paint p = new Paint();
		p.setAntiAlias(true);
		p.setFilterBitmap(true);
		// Relies on startHaze having filled every list first.
		for (int i = 0; i < count; i++) {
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
