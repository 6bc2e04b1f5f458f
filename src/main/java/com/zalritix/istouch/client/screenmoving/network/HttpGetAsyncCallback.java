package com.zalritix.istouch.client.screenmoving.network;

/**
 * Receives the body of one HTTP request, or the exception that ended it.
 */
public interface HttpGetAsyncCallback {

	public abstract void onData(String data);

	public abstract void onError(Exception e);
}
