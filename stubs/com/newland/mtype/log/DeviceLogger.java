/*
 * Stand-in for the POS SDK's logger (the SDK can't be had): writes to the Android log under the
 * caller's class name.
 */
package com.newland.mtype.log;

import android.util.Log;

public class DeviceLogger {
	private final String tag;

	DeviceLogger(String tag) {
		this.tag = tag;
	}

	public void debug(String message) {
		Log.d(tag, message);
	}

	public void info(String message, Throwable t) {
		Log.i(tag, message, t);
	}

	public void error(String message) {
		Log.e(tag, message);
	}
}
