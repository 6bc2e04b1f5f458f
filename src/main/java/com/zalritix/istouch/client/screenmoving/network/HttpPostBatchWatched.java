package com.zalritix.istouch.client.screenmoving.network;

import android.util.Log;

import com.zalritix.istouch.client.screenmoving.data.WatchedData;

import java.util.List;

/**
 * Post a list of watched data.
 */
public class HttpPostBatchWatched {
	// http asynchronous post.
	private HttpPostAsync mHttpPost = new HttpPostAsync();
	// callback interface.
	private HttpGetSetWatchedCallback mCallback = null;
	// debug tag.
	private final String TAG = HttpPostBatchWatched.class.getSimpleName();
	/**
	 * Create a instance of HttpPostBatchWatched
	 */
	public HttpPostBatchWatched() {
		// Only logs; the one HttpPostAsync this instance uses is created with the field and reused
		// by interrupt().
		Log.d(TAG, "HttpPostBatchWatched() start");
		Log.d(TAG, "HttpPostBatchWatched() end");
	}
	/**
	 * Stop post data to server site.
	 */
	public void interrupt() {
		Log.d(TAG, "interrupt() start");
		try {
			// Any failure while stopping is printed and swallowed, so interrupt() never throws to
			// the caller.
			mHttpPost.interrupt();
		} catch ( Exception e ) {
			e.printStackTrace();
		}
		Log.d(TAG, "interrupt() end");
	}
	/**
	 * Start post watched data to server site. 
	 * @param callback callback function
	 * @param list watched data list
	 * @return true: successful, false: failure.
	 */
	public boolean start(HttpGetSetWatchedCallback callback,
			List<WatchedData> list) {
		Log.d(TAG, "start() start");
		boolean result = false;
		if ( callback == null || (list == null || list.size() <= 0) ) {
			Log.d(TAG, "start() param is null.");
		}
		Log.d(TAG, "start() end");
		return result;
	}
}
