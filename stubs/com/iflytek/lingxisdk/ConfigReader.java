/* Stand-in for a missing part of the speech SDK: the switch of its configuration-file reading (the stand-in reads none). */
package com.iflytek.lingxisdk;

public class ConfigReader {
	static volatile boolean enabled = true;

	public static void setEnabled(boolean on) {
		enabled = on;
	}
}
