package com.zalritix.istouch.client.screenmoving.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The module's settings, in one preferences file.
 */
public class SharedPreferencesUtil {

	private static final String NAME = "zalritix_screenmoving";

	private static SharedPreferences prefs(Context context) {
		return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
	}

	public static void setValue(Context context, String key, String value) {
		prefs(context).edit().putString(key, value).commit();
	}

	public static void setValue(Context context, String key, int value) {
		prefs(context).edit().putInt(key, value).commit();
	}

	public static void setValue(Context context, String key, long value) {
		prefs(context).edit().putLong(key, value).commit();
	}

	public static void setValue(Context context, String key, boolean value) {
		prefs(context).edit().putBoolean(key, value).commit();
	}

	public static String getStringValue(Context context, String key) {
		return getStringValue(context, key, "");
	}

	public static String getStringValue(Context context, String key, String defValue) {
		return prefs(context).getString(key, defValue);
	}

	/** -1 when nothing is stored (the screens store -1 for "no selection"). */
	public static int getIntValue(Context context, String key) {
		return getIntValue(context, key, -1);
	}

	public static int getIntValue(Context context, String key, int defValue) {
		return prefs(context).getInt(key, defValue);
	}

	public static long getLongValue(Context context, String key, long defValue) {
		return prefs(context).getLong(key, defValue);
	}

	public static boolean getBooleanValue(Context context, String key, boolean defValue) {
		return prefs(context).getBoolean(key, defValue);
	}
}
