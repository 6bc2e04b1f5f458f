package com.jx.cmcc.ict.ibelieve.util;

import com.google.gson.Gson;

import java.lang.reflect.Type;
import java.util.Map;

/**
 * JSON text of objects, lists and maps (Gson), and back.
 */
public class JsonUtil {

	private static final Gson gson = new Gson();

	public static String toJson(Object object) {
		return gson.toJson(object);
	}

	public static String map2Json(Map<?, ?> map) {
		return gson.toJson(map);
	}

	public static Object fromJson(String json, Type type) {
		return gson.fromJson(json, type);
	}
}
