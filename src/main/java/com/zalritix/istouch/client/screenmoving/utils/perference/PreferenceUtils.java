package com.zalritix.istouch.client.screenmoving.utils.perference;

import android.content.Context;

import com.zalritix.istouch.client.screenmoving.application.VideoSDK;

/**
 * Settings reached without a context: the module's application (VideoSDK) gives it.
 */
public class PreferenceUtils {

	private static final String NAME = "zalritix_preference";

	public static String getString(String key, String defValue) {
		return VideoSDK.getInstance().getSharedPreferences(NAME, Context.MODE_PRIVATE).getString(key, defValue);
	}

	public static void putString(String key, String value) {
		VideoSDK.getInstance().getSharedPreferences(NAME, Context.MODE_PRIVATE).edit().putString(key, value).commit();
	}
}
