package com.zalritix.istouch.client.screenmoving.utils;

/**
 * String helpers.
 */
public class StringUtil {

	/** True for null, "" and the text "null" (what a missing map value turns into). */
	public static boolean isEmpty(Object value) {
		return value == null || value.toString().trim().length() == 0 || "null".equals(value.toString());
	}
}
