/* Stand-in for a missing part of the speech SDK: where a recognition session's result stands. */
package com.iflytek.yd.speech.msc.interfaces;

public enum MscResultStatus {
	hasResult, noResult, resultOver, error
}
