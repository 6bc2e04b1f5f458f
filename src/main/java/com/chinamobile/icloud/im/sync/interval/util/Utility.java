package com.chinamobile.icloud.im.sync.interval.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Whether a scheduled sync may use the network now.
 */
public class Utility {
	/** True without a network, or when syncing is set to Wi-Fi only and the phone is not on Wi-Fi. */
	public static boolean isForbiddenExecuteSyncViaNetwork(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
		if (info == null || !info.isConnected()) {
			return true;
		}
		return IntervalSP.getSyncWifiEnable(context) && info.getType() != ConnectivityManager.TYPE_WIFI;
	}
}
