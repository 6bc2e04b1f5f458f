/* Stand-in for the cloud-storage SDK core (not served): the SDK's settings and session values, by name. */
package com.huawei.mcs.base.config;

import java.util.concurrent.ConcurrentHashMap;

public class McsConfig {
	private static final ConcurrentHashMap<String, String> values = new ConcurrentHashMap<String, String>();

	public static String get(String key) {
		return key == null ? null : values.get(key);
	}

	public static void set(String key, String value) {
		if (key == null) {
			return;
		}
		if (value == null) {
			values.remove(key);
		} else {
			values.put(key, value);
		}
	}

	public static void setString(String key, String value) {
		set(key, value);
	}
}
