/*
 * Holds one star's state in package-private mutable fields, so views in this package can change
 * alpha and type directly without accessors.
 */
package com.elralio.weathertv.fragment.animview;

import android.graphics.Bitmap;

/**
 * 一颗星：图片、位置、透明度、闪烁速度，type 为 true 时变亮
 */
public class Star {
	Bitmap bitmap;
	float x;
	float y;
	int alpha;
	int speed;
	boolean type;

	public Star(Bitmap bitmap, float x, float y, int alpha, int speed, boolean type) {
		this.bitmap = bitmap;
		this.x = x;
		this.y = y;
		this.alpha = alpha;
		this.speed = speed;
		this.type = type;
	}
}
