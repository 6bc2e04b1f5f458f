package com.jx.cmcc.ict.ibelieve.activity.mine.networktest.utils;

import android.content.Context;
import android.location.LocationManager;

/**
 * Device state checks of the network test.
 */
public class NetWorkTestUtil {

	/**
	 * True when satellite or network positioning is switched on.
	 */
	public static boolean isGpsOpen(Context context) {
		LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		if (lm == null) {
			return false;
		}
		return lm.isProviderEnabled(LocationManager.GPS_PROVIDER)
				|| lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
	}
}
