package com.zalritix.istouch.client.screenmoving.network;

/**
 * Callback of HttpGetSetCollection, whose start sends no request.
 */
public interface HttpGetSetCollectionCallback {
}
