package com.zalritix.istouch.client.screenmoving.network;

import android.util.Log;

/**
 * Get select collection from server site.
 */
public class HttpGetSelectCollection {
	// http asynchronous get.
	private HttpGetAsync mHttpGet = new HttpGetAsync();
	// callback interface.
	private HttpGetSelectCollectionCallback mCallback = null;
	// debug tag.
	private final String TAG = HttpGetSelectCollection.class.getSimpleName();
	/**
	 * Create a instance of HttpGetSelectCollection
	 */
	public HttpGetSelectCollection() {
		// Only logs; the one HttpGetAsync this instance uses is created with the field and reused
		// by interrupt().
		Log.d(TAG, "HttpGetSelectCollection() start");
		Log.d(TAG, "HttpGetSelectCollection() end");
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
	 * @param url
	 * @param param
	 * @return true: successful, false: failure.
	 */
	public boolean start(HttpGetSelectCollectionCallback callback,
			String url, String param) {
		Log.d(TAG, "start() start");
		boolean result = false;
		Log.d(TAG, "start() end");
		return result;
	}
}
