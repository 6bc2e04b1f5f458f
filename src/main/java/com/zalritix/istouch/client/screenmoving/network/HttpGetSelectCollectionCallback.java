package com.zalritix.istouch.client.screenmoving.network;

/**
 * Callback of HttpGetSelectCollection, whose start sends no request.
 */
public interface HttpGetSelectCollectionCallback {
}
