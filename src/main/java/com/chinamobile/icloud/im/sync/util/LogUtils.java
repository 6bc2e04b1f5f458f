package com.chinamobile.icloud.im.sync.util;

import android.util.Log;

/**
 * Log lines of the contact sync under one tag.
 */
public class LogUtils {
	private final String tag;

	public LogUtils(String tag) {
		this.tag = tag;
	}

	public void i(String msg) {
		Log.i(tag, String.valueOf(msg));
	}

	public void d(String msg) {
		Log.d(tag, String.valueOf(msg));
	}

	public void e(String msg) {
		Log.e(tag, String.valueOf(msg));
	}
}
