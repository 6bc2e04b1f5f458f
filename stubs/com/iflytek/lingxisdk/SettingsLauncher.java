/* Stand-in for a missing part of the speech SDK: opens the system settings page of an app. */
package com.iflytek.lingxisdk;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

public class SettingsLauncher {
	public static void openAppSettings(Context context, String packageName) {
		Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + packageName));
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		try {
			context.startActivity(intent);
		} catch (Exception e) {
			Logger2.error("SettingsLauncher", "no settings page", e);
		}
	}
}
