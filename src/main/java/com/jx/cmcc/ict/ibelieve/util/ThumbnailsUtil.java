/*
 * Maps integer keys to strings in a static map that lives until clear. A missing key returns the
 * supplied default instead.
 */
package com.jx.cmcc.ict.ibelieve.util;

import android.annotation.SuppressLint;

import java.util.HashMap;

public class ThumbnailsUtil {
	@SuppressLint("UseSparseArrays")
	private static HashMap<Integer, String> cache = new HashMap<Integer, String>();

	public static String MapgetHashValue(int key,String defalt) {
		return cache != null && cache.containsKey(key) ? cache.get(key) : defalt;
	}

	public static void put(Integer key, String value) {
		cache.put(key, value);
	}

	public static void clear() {
		cache.clear();
	}
}
