/*
 * Holds a score-record requester with a shared HttpGetAsync that interrupt forwards to, and the
 * ScoreRecordData value type carrying an integer opinion and score.
 */
package com.zalritix.istouch.client.screenmoving.network;

import android.util.Log;

public class HttpGetScoreRecord {
	
	private HttpGetAsync mHttpGet = new HttpGetAsync();
	
	private HttpGetScoreRecordCallback mCallback = null;
	
	private final String TAG = HttpGetScoreRecord.class.getSimpleName();
	
	public HttpGetScoreRecord() {
		Log.d(TAG, "HttpGetScoreRecord() start");
		
		Log.d(TAG, "HttpGetScoreRecord() end");
	}
	
	public void interrupt() {
		Log.d(TAG, "interrupt() start");
		
		try {
			mHttpGet.interrupt();
		} catch (Exception e) {
			e.printStackTrace();
		}
			
		Log.d(TAG, "interrupt() end");
	}
	
	public boolean start(HttpGetScoreRecordCallback callback, String url, String epgid) {
		Log.d(TAG, "start() start");
		boolean result = false;
		
		Log.d(TAG, "start() end");
		
		return result;
	}

	public static class ScoreRecordData {
		
		/**
		 * Both fields default to 0, so a record that is never filled reads as a zero opinion and
		 * zero score.
		 */
		public int mOpinion = 0;
		public int mScore = 0;
		
		public ScoreRecordData() {
			
		}
	}
}
