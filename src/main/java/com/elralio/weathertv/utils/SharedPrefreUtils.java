/*
 * Wraps one private SharedPreferences file for typed key-value storage. The first call opens the
 * file into a static field that all later calls reuse, whatever Context they pass. Keys are
 * lower-cased with the default locale on every put, get and remove, so lookups ignore case. Writes
 * commit at once, and getters without a default return an empty string, false or -1 for missing
 * keys.
 */
package com.elralio.weathertv.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

import java.util.Locale;
import java.util.Map;

/**
 * SharedPrefre工具类
 */
public class SharedPrefreUtils {
	private static final String PREFERENCES_NAME = "weathertutu";
	private static SharedPreferences sp = null;

	/**
	 * Only the first Context given is used; once sp is set, this does nothing.
	 */
	private static void getSharedPreferences(Context context) {
		if (sp == null) {
			sp = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
		}
	}

	public static void putString(Context context, String key, String object) {
		// A null or empty key is ignored and nothing is written.
		if (key != null && !"".equals(key)) {
			SharedPrefreUtils.getSharedPreferences(context);
			try {
				// commit() writes on the calling thread, its boolean result is discarded, and any
				// exception is printed rather than thrown.
				sp.edit().putString(key.toLowerCase(Locale.getDefault()), object).commit();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	public static void putBoolean(Context context, String key, Boolean object) {
		if (key != null && !"".equals(key)) {
			SharedPrefreUtils.getSharedPreferences(context);
			try {
				// A null Boolean fails on unboxing inside the try, so the exception is printed and
				// nothing is stored; the Float, Integer and Long puts behave the same way.
				sp.edit().putBoolean(key.toLowerCase(Locale.getDefault()), object).commit();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	public static void putFloat(Context context, String key, Float object) {
		if (key != null && !"".equals(key)) {
			SharedPrefreUtils.getSharedPreferences(context);
			try {
				sp.edit().putFloat(key.toLowerCase(Locale.getDefault()), object).commit();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	public static void putInt(Context context, String key, Integer object) {
		if (key != null && !"".equals(key)) {
			SharedPrefreUtils.getSharedPreferences(context);
			try {
				sp.edit().putInt(key.toLowerCase(Locale.getDefault()), object).commit();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	public static void putLong(Context context, String key, Long object) {
		if (key != null && !"".equals(key)) {
			SharedPrefreUtils.getSharedPreferences(context);
			try {
				sp.edit().putLong(key.toLowerCase(Locale.getDefault()), object).commit();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	public static void putAll(Context context, Map<String, Object> map) {
		// A null or empty map writes nothing.
		if (map != null && map.size() > 0) {
			SharedPrefreUtils.getSharedPreferences(context);
			Editor edit = sp.edit();
			for (String key : map.keySet()) {
				if (key != null && !"".equals(key)) {
					Object object = map.get(key);
					try {
						// Every value is stored as a string through String.valueOf, so an Integer
						// 5 is saved as "5" and must be read back with getString, not getInt; a
						// null value becomes "null".
						edit.putString(key.toLowerCase(Locale.getDefault()), String.valueOf(object));
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
			// All entries are written in one commit after the loop.
			edit.commit();
		}
	}

	public static String getString(Context context, String key) {
		SharedPrefreUtils.getSharedPreferences(context);
		// If the key holds a value that is not a string, SharedPreferences.getString throws
		// ClassCastException.
		if (sp.contains(key.toLowerCase(Locale.getDefault()))) {
			return sp.getString(key.toLowerCase(Locale.getDefault()), "");
		} else {
			return "";
		}
	}

	public static String getString(Context context, String key, String defaultValue) {
		SharedPrefreUtils.getSharedPreferences(context);
		if (sp.contains(key.toLowerCase(Locale.getDefault()))) {
			return sp.getString(key.toLowerCase(Locale.getDefault()), defaultValue);
		} else {
			return defaultValue;
		}
	}

	public static Boolean getBoolean(Context context, String key) {
		SharedPrefreUtils.getSharedPreferences(context);
		if (sp.contains(key.toLowerCase(Locale.getDefault()))) {
			return sp.getBoolean(key.toLowerCase(Locale.getDefault()), false);
		} else {
			return false;
		}
	}

	public static Boolean getBoolean(Context context, String key, boolean defaultValue) {
		SharedPrefreUtils.getSharedPreferences(context);
		if (sp.contains(key.toLowerCase(Locale.getDefault()))) {
			return sp.getBoolean(key.toLowerCase(Locale.getDefault()), defaultValue);
		} else {
			return defaultValue;
		}
	}

	/**
	 * A missing key gives -1, which looks the same as a stored -1; getInt and getLong behave
	 * alike.
	 */
	public static Float getFloat(Context context, String key) {
		SharedPrefreUtils.getSharedPreferences(context);
		if (sp.contains(key.toLowerCase(Locale.getDefault()))) {
			return sp.getFloat(key.toLowerCase(Locale.getDefault()), -1);
		} else {
			return -1f;
		}
	}

	public static Float getFloat(Context context, String key, Float defaultValue) {
		SharedPrefreUtils.getSharedPreferences(context);
		if (sp.contains(key.toLowerCase(Locale.getDefault()))) {
			return sp.getFloat(key.toLowerCase(Locale.getDefault()), defaultValue);
		} else {
			return defaultValue;
		}
	}

	public static Integer getInt(Context context, String key) {
		SharedPrefreUtils.getSharedPreferences(context);
		if (sp.contains(key.toLowerCase(Locale.getDefault()))) {
			return sp.getInt(key.toLowerCase(Locale.getDefault()), -1);
		} else {
			return -1;
		}
	}

	public static Integer getInt(Context context, String key, Integer defaultValue) {
		SharedPrefreUtils.getSharedPreferences(context);
		if (sp.contains(key.toLowerCase(Locale.getDefault()))) {
			return sp.getInt(key.toLowerCase(Locale.getDefault()), defaultValue);
		} else {
			return defaultValue;
		}
	}

	public static Long getLong(Context context, String key) {
		SharedPrefreUtils.getSharedPreferences(context);
		if (sp.contains(key.toLowerCase(Locale.getDefault()))) {
			return sp.getLong(key.toLowerCase(Locale.getDefault()), -1);
		} else {
			return -1L;
		}
	}

	public static Long getLong(Context context, String key, Long defaultValue) {
		SharedPrefreUtils.getSharedPreferences(context);
		if (sp.contains(key.toLowerCase(Locale.getDefault()))) {
			return sp.getLong(key.toLowerCase(Locale.getDefault()), defaultValue);
		} else {
			return defaultValue;
		}
	}

	/**
	 * Keys come back in their stored, lower-cased form.
	 */
	public static Map<String, ?> getAll(Context context) {
		SharedPrefreUtils.getSharedPreferences(context);
		return sp.getAll();
	}

	/**
	 * Commits at once; removing a key that is not there leaves the stored values as they were.
	 */
	public static void remove(Context context, String key) {
		SharedPrefreUtils.getSharedPreferences(context);
		// keys are stored lower-cased by the put methods
		sp.edit().remove(key == null ? null : key.toLowerCase(Locale.getDefault())).commit();
	}

}
