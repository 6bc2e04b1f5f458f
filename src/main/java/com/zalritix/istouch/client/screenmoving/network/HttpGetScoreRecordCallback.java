package com.zalritix.istouch.client.screenmoving.network;

/**
 * Callback of HttpGetScoreRecord, whose start sends no request.
 */
public interface HttpGetScoreRecordCallback {
}
