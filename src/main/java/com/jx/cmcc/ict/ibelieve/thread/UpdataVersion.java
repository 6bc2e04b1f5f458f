package com.jx.cmcc.ict.ibelieve.thread;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/**
 * What the update check sends about the installed app.
 */
public class UpdataVersion {

	/** The installed version name; "" when unknown. */
	public static String getVersionName(Context context) {
		try {
			PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
			return info.versionName == null ? "" : info.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			return "";
		}
	}

	public static String getPackageName(Context context) {
		return context.getPackageName();
	}
}
