/*
 * Offers logging calls at error, info, warning, verbose and debug levels, each with and without a
 * class argument. Every body is empty, so no call produces output.
 */
package com.elralio.weathertv.utils;

public class LogUtils {
	private final static boolean isDebug = false;

	public static void e(String msg) {
	}

	public static void e(Class<?> cla, String msg) {
	}

	public static void i(String msg) {
	}

	public static void i(Class<?> cla, String msg) {
	}

	public static void w(String msg) {
	}

	public static void w(Class<?> cla, String msg) {
	}

	public static void v(String msg) {
	}

	public static void v(Class<?> cla, String msg) {
	}

	public static void d(String msg) {
	}

	public static void d(Class<?> cla, String msg) {
	}

}
