package com.zalritix.istouch.client.screenmoving.network;

import java.util.List;

/**
 * Receives the usable channels parsed by HttpGetAsyncChannelList.
 */
public interface HttpGetAsyncChannelListCallback {

	public abstract void onChannelListData(List<HttpGetAsyncChannelList.ChannelData> channelList);

	public abstract void onError(Exception e);
}
