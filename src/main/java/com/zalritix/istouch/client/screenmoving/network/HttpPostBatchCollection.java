package com.zalritix.istouch.client.screenmoving.network;

import android.util.Log;

import com.zalritix.istouch.client.screenmoving.data.CollectionData;

import java.util.List;

/**
 * Post a group of collection data.
 */
public class HttpPostBatchCollection {
	// http asynchronous post.
	private HttpPostAsync mHttpPost = new HttpPostAsync();
	// callback interface.
	private HttpPostBatchCollectionCallback mCallback = null;
	// debug tag.
	private final String TAG = HttpPostBatchCollection.class.getSimpleName();
	/**
	 * Create a instance of HttpPostBatchCollection
	 */
	public HttpPostBatchCollection() {
		// Only logs; the one HttpPostAsync this instance uses is created with the field and reused
		// by interrupt().
		Log.d(TAG, "HttpPostBatchCollection() start");
		Log.d(TAG, "HttpPostBatchCollection() end");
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
	 * Start post collection data to server site. 
	 * @param callback callback function
	 * @param list data list
	 * @return true: successful, false: failure.
	 */
	public boolean start(HttpPostBatchCollectionCallback callback,
			List<CollectionData> list) {
		Log.d(TAG, "start() start");
		boolean result = false;
		if ( callback != null && list != null && list.size() > 0 ) {
		}
		Log.d(TAG, "start() end");
		return result;
	}
}
