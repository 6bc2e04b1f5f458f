/*
 * Callbacks for one streamed HTTP response: start with declared length, data chunks, then
 * completion or error; HttpRequest returns 0 to continue.
 */
package com.iflytek.lingxisdk;

public interface HttpResponseHandler
{

    public abstract int onResponseStart(long length, String contentType, String encoding, String etag, String contentRange, String time);

    public abstract int onData(byte[] data, int length);

    public abstract void onComplete();

    public abstract void onError(int errorCode, String errorMessage);

    public abstract String getErrorMessage();

    public abstract void clearBody();
}
