/* Stand-in for a missing part of the speech SDK: log lines that follow Logger2's switch. */
package com.iflytek.lingxisdk;

public class LogUtil {
	public static void warn(String tag, String msg) {
		Logger2.warn(tag, msg);
	}

	public static void error(String tag, String msg, Throwable t) {
		Logger2.error(tag, msg, t);
	}
}
