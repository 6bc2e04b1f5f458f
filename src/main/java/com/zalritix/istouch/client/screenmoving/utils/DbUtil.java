package com.zalritix.istouch.client.screenmoving.utils;

import android.content.Context;

import com.zalritix.istouch.client.screenmoving.database.ChannelHistory;

import java.util.ArrayList;
import java.util.List;

/**
 * The recently watched channels (ChannelHistory table).
 */
public class DbUtil {

	public static void AddOrUpdateDbChannel(Context context, int channelID, long lastPlayTime) {
		ChannelHistory history = new ChannelHistory();
		if (history.open(context)) {
			history.updateDataItem(channelID, lastPlayTime);
			history.close();
		}
	}

	public static List<ChannelHistory.ChannelHistoryItem> getDbChannelList(Context context) {
		List<ChannelHistory.ChannelHistoryItem> list = new ArrayList<ChannelHistory.ChannelHistoryItem>();
		ChannelHistory history = new ChannelHistory();
		if (history.open(context)) {
			List<ChannelHistory.ChannelHistoryItem> items = history.getDataList();
			if (items != null) {
				list.addAll(items);
			}
			history.close();
		}
		return list;
	}
}
