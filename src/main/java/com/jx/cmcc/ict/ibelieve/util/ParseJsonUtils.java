package com.jx.cmcc.ict.ibelieve.util;

import com.google.gson.Gson;

/**
 * Turns a reply's JSON into the model class the caller names, field by field.
 */
public class ParseJsonUtils {

	public static <T> T getBean(String json, Class<T> type) {
		return new Gson().fromJson(json, type);
	}
}
