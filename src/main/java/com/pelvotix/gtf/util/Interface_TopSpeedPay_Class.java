package com.pelvotix.gtf.util;

import android.content.Context;
import android.content.Intent;

/**
 * Entry of the top-speed pay library: the intent that opens its start screen with the caller's
 * callback (read there as the "topSpeedPayCallback" extra).
 */
public class Interface_TopSpeedPay_Class {

	public static Intent getTransferActivityIntent(Context context, TopSpeedPayCallback callback) {
		return new Intent().setClassName(context, "com.pelvotix.gtf.activity.StartActivity")
				.putExtra("topSpeedPayCallback", callback);
	}
}
