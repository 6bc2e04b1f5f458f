/* Stand-in for a missing part of the speech SDK: the direction of a translation. */
package com.iflytek.viafly.webapp.translate;

public enum TranslateMode {
	CnToEn, EnToCn
}
