/*
 * Stand-in for the video billing SDK: the SDK's own settings file ("" when a key is absent).
 */
package cn.valrerex.sdk.common.util;

import android.content.Context;

public class SharedPreferUtil {

	private static final String NAME = "valrerex_sdk";

	public static String read(Context context, String key) {
		return context.getSharedPreferences(NAME, Context.MODE_PRIVATE).getString(key, "");
	}

	public static void write(Context context, String key, String value) {
		context.getSharedPreferences(NAME, Context.MODE_PRIVATE).edit().putString(key, value).commit();
	}
}
