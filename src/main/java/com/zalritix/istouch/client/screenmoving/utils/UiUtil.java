package com.zalritix.istouch.client.screenmoving.utils;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Small helpers for screens.
 */
public class UiUtil {

	/** The app's version name, or "" when it cannot be read. */
	public static String getVersion(Context context) {
		try {
			String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
			return name == null ? "" : name;
		} catch (PackageManager.NameNotFoundException e) {
			return "";
		}
	}
}
