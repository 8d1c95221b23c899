/*
 * Stand-in for xUtils 2 (com.lidroid.xutils), which no registry serves: a small replacement
 * written from this project's calls. Error lines go to the Android log.
 */
package com.lidroid.xutils.util;

import android.util.Log;

public class LogUtils {
    /**
     * Fixed, unlike xUtils's caller-derived tag.
     */
    private static final String TAG = "xUtils";

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }

    public static void e(String msg, Throwable tr) {
        Log.e(TAG, String.valueOf(msg), tr);
    }
}
