/*
 * Progress callbacks for a RequestTask: started, headers received, completed with the body bytes,
 * or failed with a code and message; each call passes the task itself.
 */
package com.iflytek.lingxisdk;

public abstract interface RequestListener {
	public abstract void onStart(RequestTask task);

	public abstract void onHeadersReceived(RequestTask task);

	public abstract void onComplete(byte[] data, RequestTask task);

	public abstract void onError(int errorCode, String message, RequestTask task);
}
