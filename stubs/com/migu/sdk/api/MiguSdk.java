/*
 * Stand-in for the carrier billing SDK (com.migu.sdk.api): the carrier billing entry. No billing service is here: every payment answers unpaid (flag 2) unless test code has set paid.
 */
package com.migu.sdk.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class MiguSdk {

	/** Test code only: whether the next payments succeed. */
	public static volatile boolean paid = false;

	private static boolean initialized = false;

	public static void initializeApp(Activity activity, Object config) {
		initialized = true;
	}

	public static void exitApp(Context context) {
		initialized = false;
	}

	public static void pay(Context context, CommonInfo info, CommonPayInfo[] items, String orderInfo, Object extra,
			final PayCallBack.IPayCallback callback) {
		final boolean ok = initialized && paid;
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (ok) {
					callback.onResult(1, "0", "paid");
				} else {
					callback.onResult(2, "-1", "unpaid");
				}
			}
		});
	}
}
