/* Stand-in for a missing part of the speech SDK: the translation direction as the requests read it (the same one TranslateSettings keeps). */
package com.iflytek.lingxisdk;

import com.iflytek.viafly.webapp.translate.TranslateMode;

public class TranslateModeStore {
	public static TranslateMode getMode() {
		return TranslateSettings.getMode();
	}

	public static void setMode(TranslateMode mode) {
		TranslateSettings.setMode(mode);
	}
}
