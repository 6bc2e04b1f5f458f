/* Stand-in for a missing part of the speech SDK: the statistics agent's log (info, debug lines and records only while debugging is on). */
package com.iflytek.base.udata.util;

import android.util.Log;

public class AgentLog {
	private static volatile boolean debug;

	public static void setDebugEnabled(boolean on) {
		debug = on;
	}

	public static boolean isDebugEnabled() {
		return debug;
	}

	public static void logInfo(String tag, String msg) {
		if (debug) {
			Log.i(tag, msg);
		}
	}

	public static void logDebug(String tag, String msg) {
		if (debug) {
			Log.d(tag, msg);
		}
	}

	public static void logError(String tag, String msg, Throwable t) {
		Log.e(tag, msg, t);
	}

	public static void writeRecord(String record) {
		logDebug("AgentRecord", record);
	}
}
