/*
 * Stand-in for the video billing SDK: writes the SDK's events to its log.
 */
package cn.valrerex.sdk.common.statistics;

import cn.valrerex.sdk.common.log.Logg;

import java.util.Map;

public class Statistics {

	public static void logEvent(String event, Map<String, String> values) {
		Logg.i("event " + event + " " + values);
	}
}
