/*
 * Holds one falling drop's state in package-private mutable fields.
 */
package com.elralio.weathertv.fragment.animview;

/**
 * 一滴雨（或雨夹雪的一片）：位置与下落速度
 */
public class Rain {
	int x;
	int y;
	int speed;

	public Rain(int x, int y, int speed) {
		this.x = x;
		this.y = y;
		this.speed = speed;
	}
}
