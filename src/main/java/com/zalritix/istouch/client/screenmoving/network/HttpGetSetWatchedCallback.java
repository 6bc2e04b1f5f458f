package com.zalritix.istouch.client.screenmoving.network;

/**
 * Receives the server's code for a stored watch record.
 */
public interface HttpGetSetWatchedCallback {

	public abstract void onWatchedData(int code);

	public abstract void onError(Exception e);
}
