/* Stand-in for a missing part of the speech SDK: the kind of text a recognition session expects. */
package com.iflytek.yd.speech.msc.interfaces;

public enum MscType {
	sms, contact, keyword, url, evaluate, other
}
