/* Stand-in for a missing part of the speech SDK: makes the operation logger and switches all logging on or off. */
package com.iflytek.lingxisdk;

import android.content.Context;

public class WebappLoggerFactory {
	static volatile boolean enabled = true;

	public static WebappLogger create(Context context) {
		return new WebappLogger(context.getApplicationContext());
	}

	public static void setEnabled(boolean on) {
		enabled = on;
	}
}
