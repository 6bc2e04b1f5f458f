/*
 * Stand-in for the video billing SDK: the network type (WIFI, CARRIER_NETWORK, UNKNOWN) and the SIM's operator.
 */
package cn.valrerex.sdk.common.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import cn.valrerex.sdk.common.constants.NetworkType;

public class NetUtil {

	public static String getNetType(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
		if (info == null || !info.isConnected()) {
			return NetworkType.UNKNOWN.name();
		}
		return info.getType() == ConnectivityManager.TYPE_WIFI ? NetworkType.WIFI.name() : NetworkType.CARRIER_NETWORK.name();
	}

	public static String getCarrier(Context context) {
		TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		String op = tm == null ? null : tm.getSimOperator();
		return op == null ? "" : op;
	}
}
