package com.zalritix.istouch.client.screenmoving.entity;

import com.zalritix.istouch.client.screenmoving.network.HttpGetAsyncChannelList;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * A favourite channel with its programme rows (maps with programName, startTime, ...).
 */
public class CollectionNewData implements Serializable {

	private static final long serialVersionUID = 1L;

	public HttpGetAsyncChannelList.ChannelData data;
	public List<Map<String, Object>> programList = new ArrayList<Map<String, Object>>();

	public HttpGetAsyncChannelList.ChannelData getData() {
		return data;
	}
}
