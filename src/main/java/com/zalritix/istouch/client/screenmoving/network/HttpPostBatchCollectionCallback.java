package com.zalritix.istouch.client.screenmoving.network;

/**
 * Callback of HttpPostBatchCollection, whose start sends no request.
 */
public interface HttpPostBatchCollectionCallback {
}
