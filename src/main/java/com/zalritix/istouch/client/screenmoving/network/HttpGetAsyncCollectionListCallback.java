package com.zalritix.istouch.client.screenmoving.network;

import com.zalritix.istouch.client.screenmoving.data.CollectionData;

import java.util.List;

/**
 * Receives the favourites parsed by HttpGetAsyncCollectionList.
 */
public interface HttpGetAsyncCollectionListCallback {

	public abstract void onCollectionListData(List<CollectionData> list);

	public abstract void onError(Exception e);
}
