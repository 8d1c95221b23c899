/*
 * Draws a twinkling starfield. startStar() measures the display, decodes three star bitmaps,
 * scatters starCount stars of each kind at random spots and starts a redraw loop in
 * RefreshHandler. Each message in that loop invalidates the view, steps every star's alpha and
 * posts the next tick 40 ms later, for as long as isRunning is true. onDraw paints every star with
 * its current alpha.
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

/**
 * Star layer: three lists of starCount stars, one bitmap each, whose alpha swings between 60 and
 * 255. Nothing is drawn or animated until startStar() fills the lists.
 */
public class WeatherViewStar extends View{
	Bitmap[] bitmap_stars = new Bitmap[3];
	private int starCount = 5; //星星的数量
	private Random random=new Random();
	/**
	 * Checked before each reschedule; once it is false, the next tick invalidates once more and
	 * posts nothing further.
	 */
	public boolean isRunning = false;
	/**
	 * The display height minus 200 px, used only as the random y range, so stars keep out of the
	 * bottom 200 px.
	 */
	private float screenHeiht;
	private float screenWidth; 
	private ArrayList<Star> stars0 = new ArrayList<Star>();
	private ArrayList<Star> stars1 = new ArrayList<Star>();
	private ArrayList<Star> stars2 = new ArrayList<Star>();
	private RefreshHandler mRedrawHandler = new RefreshHandler();
    private Context context;
	class RefreshHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			WeatherViewStar.this.invalidate();
			sleep(40);
		}
		public void sleep(long delayMillis) {
			// Drops any queued tick so at most one is pending; without it, a second call would
			// start a parallel loop and the stars would twinkle twice as fast.
			this.removeMessages(0);
			if (isRunning) {
				for (int i = 0; i < starCount; i++) {
					Star star = stars0.get(i);
					alphaStar(star);
					star = stars1.get(i);
					alphaStar(star);
					star = stars2.get(i);
					alphaStar(star);
				}
				sendMessageDelayed(obtainMessage(0), delayMillis);
			}
		}
	};
	public WeatherViewStar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
        this.context = context;
        this.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
	}
	public WeatherViewStar(Context context, AttributeSet attrs){
		super(context, attrs);
        this.context = context;
        this.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
	}

	/**
	 * Order matters: size and bitmaps must exist before addRandomStar() reads them, and the lists
	 * must be filled before update() starts ticks that index them. A second call appends more
	 * stars, but only the first starCount of each list are stepped and drawn.
	 */
	public void startStar(){
		isRunning = true;
		getViewSize(context);
        loadStarImage();
		addRandomStar();
		update();
	}
	private void getViewSize(Context context) {
		DisplayMetrics dm = new DisplayMetrics();
		WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		wm.getDefaultDisplay().getMetrics(dm);
		screenHeiht = dm.heightPixels-200;
		screenWidth = dm.widthPixels;
	}
	public void loadStarImage(){
		bitmap_stars[0] = BitmapFactory.decodeResource(getResources(),R.drawable.weather_clear_night_star1);
		bitmap_stars[1] = BitmapFactory.decodeResource(getResources(),R.drawable.weather_clear_night_star2);
		bitmap_stars[2] = BitmapFactory.decodeResource(getResources(),R.drawable.weather_clear_night_star3);
	}
	public void addRandomStar(){//crate 5 star
		Star star = null;
		for (int i = 0; i < starCount; i++) {
			// The first kind starts anywhere in 60..255 and dims first; the other two start at
			// 60..120 and brighten first, so the kinds twinkle out of phase. Speed is 1..4 alpha
			// units per tick.
			star = new Star(bitmap_stars[0],random.nextFloat()*screenWidth,random.nextFloat() * screenHeiht, getRandomNum(60,255), getRandomNum(1,4),false);
			stars0.add(star);
			star = new Star(bitmap_stars[1],random.nextFloat()*screenWidth,random.nextFloat() * screenHeiht, getRandomNum(60,120), getRandomNum(1,4),true);
			stars1.add(star);
			star = new Star(bitmap_stars[2],random.nextFloat()*screenWidth,random.nextFloat() * screenHeiht, getRandomNum(60,120), getRandomNum(1,4),true);
			stars2.add(star);
		}
	}
	private void alphaStar(Star star){
		// type true means brightening. Example: alpha 253 with speed 4 gives 257, clamped to 255
		// and flipped to dimming; alpha 62 with speed 4 gives 58, clamped to 60 and flipped back.
		if (star.type) {
			star.alpha += star.speed;
			if (star.alpha > 255) {
				star.alpha = 255;
				star.type = false;
			}
		} else {
			star.alpha -= star.speed;
			if (star.alpha < 60) {
				star.alpha = 60;
				star.type = true;
			}
		}
	}
	private void update(){
		// The first tick comes after 100 ms; later ones follow every 40 ms from handleMessage.
		mRedrawHandler.sleep(100);
	}
	public void onDraw(Canvas canvas){
		super.onDraw(canvas);
		Paint paint = new Paint();
	    paint.setAntiAlias(true);
	    paint.setFilterBitmap(true);
		for(int i=0;i< starCount;i++){
			Star star = stars0.get(i);
			paint.setAlpha(star.alpha);
		    canvas.drawBitmap(star.bitmap,star.x,star.y,paint);
		    star = stars1.get(i);
			paint.setAlpha(star.alpha);
		    canvas.drawBitmap(star.bitmap,star.x,star.y,paint);
		    star = stars2.get(i);
			paint.setAlpha(star.alpha);
		    canvas.drawBitmap(star.bitmap,star.x,star.y,paint);
		}
	}
	
	/**
	 * For (60,255): nextInt gives 0..254, mod 196 gives 0..195, plus 60 gives 60..255. For (1,4):
	 * 0..3 plus 1 gives 1..4. For (60,120): 0..119 mod 61 gives 0..60, so 60..120.
	 */
	private int getRandomNum(int min, int max) { 
		return random.nextInt(max) % (max - min + 1) + min; 
	}
	
	
	
	
	
	
	
}
