/*
 * Shows the given text as a short toast in the given Context.
 */
package com.elralio.weathertv.utils;

import android.content.Context;
import android.widget.Toast;

public class ToastUtils {

	public static void showAnToast(Context context, String resource) {
		Toast.makeText(context, resource, Toast.LENGTH_SHORT).show();
	}
	
}
