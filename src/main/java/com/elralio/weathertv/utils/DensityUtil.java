/*
 * Scales pixel values laid out for a 1080-pixel-high screen to the current display. The real
 * display height, width and density are read once into static fields and reused by later calls.
 */
package com.elralio.weathertv.utils;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

public class DensityUtil {
	public static int Height = 0;
	public static int Width = 0;
	public static int dpi = 0;
	
	public static float px2dip41080p(Context context, float pxValue){
		if (Height==0) {
			initWindowInfo(context);
		}
		if (Height==1080) {
			return pxValue*160/dpi;
		}
		// Example: on a 720-high, 320 dpi screen, 90 px gives 90*160*720/(320*1080) = 30 dp.
		return pxValue*160*Height/(dpi*1080);
	}
	
	public static int px41080p(Context context, float pxValue){
		if (Height==0) {
			initWindowInfo(context);
		}
		if (Height==1080) {
			return (int) pxValue;
		}
		return (int) (pxValue*Height/1080);
	}
	
	public static void initWindowInfo(Context context) {
		WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		Display display = wm.getDefaultDisplay();
		DisplayMetrics displayMetrics = new DisplayMetrics();
		display.getRealMetrics(displayMetrics);
		dpi = displayMetrics.densityDpi;
		Width = displayMetrics.widthPixels;
		Height = displayMetrics.heightPixels;
	}
}
