/*
 * Stand-in for a missing part of the speech SDK: the client settings the log records read, one
 * per process; the client info is the one ChannelManager keeps for the device.
 */
package com.iflytek.lingxisdk;

import android.content.Context;

public class ConfigManager {
	private static ConfigManager instance;
	private final Context context;

	private ConfigManager(Context context) {
		this.context = context.getApplicationContext();
	}

	public static synchronized ConfigManager getInstance(Context context) {
		if (instance == null) {
			instance = new ConfigManager(context);
		}
		return instance;
	}

	public ClientInfo2 getClientInfo() {
		return ChannelManager.getInstance(context).getConfig();
	}
}
