/*
 * Keeps at most one scrolling text strip as an overlay window pinned to the bottom of the screen.
 * Static fields hold the shared WindowManager, the current ScrollTextView and its layout params,
 * so the strip outlives any single caller. createScrollWindow adds a strip only while none is
 * shown, and removeScrollWindow removes it and clears the reference so that a later create builds
 * a fresh view.
 */
package com.elralio.weathertv.view;

import android.content.Context;
import android.graphics.PixelFormat;
import android.util.Log;
import android.view.Gravity;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;

import com.elralio.weathertv.utils.DensityUtil;

public class Zn8WindowManager {
	
	private static WindowManager mWindowManager;

	private static ScrollTextView textView;
	private static LayoutParams windowParams;
	
	/**
	 * 创建文字滚动窗口
	 */
	public static void createScrollWindow(Context context, String weather) {
		WindowManager windowManager = getWindowManager(context);
		// When a strip already exists, the new text is ignored, so callers must remove the strip
		// first to change the message.
		if (textView == null) {
			textView = new ScrollTextView(context);
			textView.setText(weather);
			textView.setBackgroundColor(0xff00477e);
			textView.setGravity(Gravity.CENTER_VERTICAL);
			textView.startScroll(1);
			
			// The params are built once and reused for every later strip, so any edit here only
			// applies on first creation. The two flags let touches outside the strip and key focus
			// go to other windows.
			if (windowParams == null) {
				windowParams = new LayoutParams();
				windowParams.type = LayoutParams.TYPE_PHONE; 
				windowParams.format = PixelFormat.RGBA_8888;
				windowParams.flags = LayoutParams.FLAG_NOT_TOUCH_MODAL | LayoutParams.FLAG_NOT_FOCUSABLE;
				windowParams.gravity = Gravity.BOTTOM;
				windowParams.height = DensityUtil.px41080p(context, 80);
				windowParams.width = LayoutParams.MATCH_PARENT;
			}
			
			windowManager.addView(textView, windowParams);
		}else {
			Log.i("", "textView != null");
		}
	}
	
	/**
	 * 将窗口删除
	 * @param context
	 */
	public static void removeScrollWindow(Context context) {
		if (textView != null) {
			WindowManager windowManager = getWindowManager(context);
			windowManager.removeView(textView);
			// Clearing the reference is what lets isWindowShowing report false and lets
			// createScrollWindow add a new strip.
			textView = null;
		}
	}
	
	public static boolean isWindowShowing() {
		return textView != null;
	}
	
	/**
	 * 获取WindowManager对象
	 * @param context
	 */
	private static WindowManager getWindowManager(Context context) {
		if (mWindowManager == null) {
			// The first context passed in is used to fetch the service, and that result is cached
			// for every later call.
			mWindowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		}
		return mWindowManager;
	}

}
