/*
 * Stand-in for the web-analytics SDK (not served): the collector whose on/off switch the app sets
 * from the server's "upload statistics" flag. No analytics server is reached.
 */
package com.webtrends.mobile.analytics;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class WebtrendsDataCollector {
	private static final WebtrendsDataCollector instance = new WebtrendsDataCollector();
	private static boolean configured;
	final Map<String, String> settings = new HashMap<String, String>();
	Context context;

	public static WebtrendsDataCollector getInstance() {
		return instance;
	}

	public static void setConfigured(boolean value) {
		configured = value;
	}
}
