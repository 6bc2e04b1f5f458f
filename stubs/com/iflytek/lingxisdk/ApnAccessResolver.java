/* Stand-in for a missing part of the speech SDK: tells a mobile connection through a WAP gateway from a direct one by its access point name. */
package com.iflytek.lingxisdk;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.iflytek.yd.system.ApnAccessorType;

class ApnAccessResolver {
	private final Context context;

	ApnAccessResolver(Context context, SimInfo provider) {
		this.context = context;
	}

	ApnAccessorType resolve() {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
		if (info == null || !info.isConnected()) {
			return ApnAccessorType.UNKNOWN;
		}
		String apn = info.getExtraInfo();
		return apn != null && apn.toLowerCase().contains("wap") ? ApnAccessorType.WAP : ApnAccessorType.NET;
	}
}
