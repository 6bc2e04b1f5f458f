/* Stand-in for the usage-statistics library the speech SDK reports to (not in the tree, its server can't be had): keeps the events in memory for the process. */
package com.iflytek.lingxisdk;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class StatsReporter {
	private static final List<String> events = new ArrayList<String>();
	private static String appKey;
	private static String channel;

	public static synchronized void init(Context context, String key, String channelId) {
		appKey = key;
		channel = channelId;
	}

	public static synchronized void onEvent(Context context, String uid, String key) {
		events.add(channel + "," + uid + "," + key);
	}
}
