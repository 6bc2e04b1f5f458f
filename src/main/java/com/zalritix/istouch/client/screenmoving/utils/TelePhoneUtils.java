package com.zalritix.istouch.client.screenmoving.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

/**
 * Phone and network facts the players check before streaming.
 */
public class TelePhoneUtils {

	private static TelePhoneUtils mInstance = null;

	public static synchronized TelePhoneUtils getInstance() {
		if (mInstance == null) {
			mInstance = new TelePhoneUtils();
		}
		return mInstance;
	}

	/** True when a network is up and it is not Wi-Fi (streaming then uses mobile data). */
	public boolean isNotWifi(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
		return info != null && info.isConnected() && info.getType() != ConnectivityManager.TYPE_WIFI;
	}

	/** 1 for the home operator's SIM (MCC 460, MNC 00/02/07/08), 2 for other SIMs, 0 without one. */
	public int getProvider(Context context) {
		TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		String op = tm == null ? null : tm.getSimOperator();
		if (op == null || op.length() < 5) {
			return 0;
		}
		if (op.equals("46000") || op.equals("46002") || op.equals("46007") || op.equals("46008")) {
			return 1;
		}
		return 2;
	}
}
