/*
 * Stand-in for a missing part of the speech SDK: makes the operation logger (WebappLogHelper) and
 * switches the SDK's debug output (Logger2) on or off.
 */
package com.iflytek.lingxisdk;

import android.content.Context;

public class WebappLoggerFactory {

	public static WebappLogger create(Context context) {
		return new WebappLogHelper(context.getApplicationContext());
	}

	public static void setEnabled(boolean on) {
		Logger2.setEnabled(on);
	}
}
