/*
 * Sends a byte body through an HttpTransferThread that receives this object as its response
 * handler, and buffers the reply in one array sized by the declared content length.
 * onResponseStart allocates the array, onData copies chunks in at writePos, and onComplete passes
 * the array to the RequestListener. Failures set errorMessage and return 801703; listener calls
 * are skipped when no listener is set or aborted is true.
 */
package com.iflytek.lingxisdk;

import unnamed.HttpTransferThread;

public class HttpRequest implements HttpResponseHandler, RequestTask
{
    private long timestamp;
    private int priority;
    private HttpTransferThread connection;
    private RequestListener listener;
    private boolean aborted;
    private boolean persistent;
    private boolean cacheEnabled;
    private byte[] responseBody;
    private int writePos;
    private boolean headersReceived;
    private String errorMessage;

    public HttpRequest()
    {
        // Defaults: current time as timestamp, priority 0, flag false and no proxy.
        this(System.currentTimeMillis(), 0, false, null);
    }

    public HttpRequest(long timestamp, int priority, boolean useHttps, ProxyConfig proxyConfig)
    {
        this.timestamp = timestamp;
        this.priority = priority;
        this.persistent = useHttps;

        // With a proxy, the connection gets the proxy host and credentials before any send.
        if(proxyConfig != null)
        {
            proxyConfig.getContext();
            connection = new HttpTransferThread(this);
            connection.setProxy(proxyConfig.getProxyHost());
            connection.setCredentials(proxyConfig.getCredentials());
        }
        else
        {
            connection = new HttpTransferThread(this);
        }
    }

    public long getTimestamp()
    {
        return timestamp;
    }

    public int getPriority()
    {
        return priority;
    }

    public int onResponseStart(long length, String contentType, String encoding, String etag, String contentRange, String time)
    {
        // Cleared so the first onData of a new response fires onHeadersReceived once.
        headersReceived = false;
        // The buffer is indexed by int, so a length above Integer.MAX_VALUE is refused before the
        // cast.
        if(length > Integer.MAX_VALUE)
        {
            errorMessage = "http content length is too large";
            return 801703;
        }
        // Zero or negative lengths are refused too, because the whole body goes into one
        // preallocated array; a length of 1024 gives a 1024-byte array written from index 0.
        if(length > 0)
        {
            responseBody = new byte[(int)length];
            writePos = 0;
            if(!aborted && listener != null)
                listener.onStart(this);
        }
        else
        {
            errorMessage = "http content length is not positive";
            return 801703;
        }
        return 0;
    }

    public int onData(byte[] data, int length)
    {
        if(!headersReceived)
        {
            headersReceived = true;
            if(!aborted && listener != null)
                listener.onHeadersReceived(this);
        }
        if(aborted)
            return -2;
        else if(responseBody != null)
        {
            // Each chunk must fit the space left: with a 1024-byte buffer and writePos 1000, a
            // 30-byte chunk exceeds the 24 bytes left and fails.
            if(data == null || length < 0 || length > data.length
                    || length > responseBody.length - writePos)
            {
                errorMessage = "http content exceeds content length";
                return 801703;
            }
            System.arraycopy(data, 0, responseBody, writePos, length);
            writePos += length;
        }
        else
        {
            errorMessage = "http content length is not positive";
            return 801703;
        }
        return 0;
    }

    public void onComplete()
    {
        if(!aborted && listener != null && responseBody != null)
            listener.onComplete(responseBody, this);
    }

    public void onError(int errorCode, String errorMessage)
    {
        if(!aborted && listener != null)
            listener.onError(errorCode, errorMessage, this);
    }

    public void setListener(RequestListener listener)
    {
        this.listener = listener;
    }

    public void send(String address, byte[] data)
    {
        // Reset so callbacks for this send reach the listener again.
        aborted = false;
        connection.post(address, data, persistent, cacheEnabled);
    }

    public String getErrorMessage()
    {
        return errorMessage;
    }

    public void clearBody()
    {
        responseBody = null;
    }
}
