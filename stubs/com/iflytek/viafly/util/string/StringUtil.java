/* Stand-in for a missing part of the speech SDK: string helpers. */
package com.iflytek.viafly.util.string;

import android.text.TextUtils;

public class StringUtil {
	public static boolean isEmpty(CharSequence s) {
		return TextUtils.isEmpty(s);
	}

	/** Null stays null. */
	public static String trim(String s) {
		return s == null ? null : s.trim();
	}

	/** Two nulls are equal. */
	public static boolean isEqual(String a, String b) {
		return a == null ? b == null : a.equals(b);
	}
}
