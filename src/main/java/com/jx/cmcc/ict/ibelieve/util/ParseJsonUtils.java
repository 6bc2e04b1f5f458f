package com.jx.cmcc.ict.ibelieve.util;

import com.google.gson.Gson;

/**
 * Reply text into model objects (Gson).
 */
public class ParseJsonUtils {

	public static <T> T getBean(String json, Class<T> type) {
		return new Gson().fromJson(json, type);
	}
}
