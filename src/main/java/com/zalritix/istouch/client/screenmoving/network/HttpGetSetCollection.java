package com.zalritix.istouch.client.screenmoving.network;

import android.util.Log;

import com.zalritix.istouch.client.screenmoving.data.CollectionData;

/**
 * Get or put collection data.
 */
public class HttpGetSetCollection {
	// http asynchronous get.
	private HttpGetAsync mHttpGet = new HttpGetAsync();
	// callback interface.
	private HttpGetSetCollectionCallback mCallback = null;
	// debug tag.
	private final String TAG = HttpGetSetCollection.class.getSimpleName();
	/**
	 * Create a instance of HttpGetSetCollection
	 */
	public HttpGetSetCollection() {
		// Only logs; the one HttpGetAsync this instance uses is created with the field and reused
		// by interrupt().
		Log.d(TAG, "HttpGetCollection() start");
		Log.d(TAG, "HttpGetCollection() end");
	}
	/**
	 * Stop get data from server site.
	 */
	public void interrupt() {
		Log.d(TAG, "interrupt() start");
		try {
			// Any failure while stopping is printed and swallowed, so interrupt() never throws to
			// the caller.
			mHttpGet.interrupt();
		} catch ( Exception e ) {
			e.printStackTrace();
		}
		Log.d(TAG, "interrupt() end");
	}
	/**
	 * Start get collection data from server site. 
	 * @param callback callback function
	 * @param data
	 * @return true: successful, false: failure.
	 */
	public boolean start(HttpGetSetCollectionCallback callback,
			CollectionData data) {
		Log.d(TAG, "start() start");
		boolean result = false;
		Log.d(TAG, "start() end");
		return result;
	}
}
