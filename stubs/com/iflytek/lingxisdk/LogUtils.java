/* Stand-in for a missing part of the speech SDK: debug lines that follow Logger2's switch. */
package com.iflytek.lingxisdk;

public class LogUtils {
	public static void debug(String tag, String msg) {
		Logger2.debug(tag, msg);
	}
}
