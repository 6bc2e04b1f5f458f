/* Stand-in for a missing part of the speech SDK: the chosen translation direction (null until one is chosen), kept for the process. */
package com.iflytek.lingxisdk;

import com.iflytek.viafly.webapp.translate.TranslateMode;

public class TranslateSettings {
	private static volatile TranslateMode mode;

	public static TranslateMode getMode() {
		return mode;
	}

	public static void setMode(TranslateMode newMode) {
		mode = newMode;
	}

	public static TranslateMode getTranslateMode() {
		return mode;
	}
}
