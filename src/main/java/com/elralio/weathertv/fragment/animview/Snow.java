/*
 * Holds one particle's state in package-private mutable fields, which views in this package read
 * and change directly.
 */
package com.elralio.weathertv.fragment.animview;

import android.graphics.Bitmap;

/**
 * 一片雪（或沙尘、霾的一粒）：图片、位置、速度与横向偏移
 */
public class Snow {
	Bitmap bitmap;
	float x;
	float y;
	float speed;
	float offset;

	public Snow(Bitmap bitmap, float x, float y, float speed, float offset) {
		this.bitmap = bitmap;
		this.x = x;
		this.y = y;
		this.speed = speed;
		this.offset = offset;
	}
}
