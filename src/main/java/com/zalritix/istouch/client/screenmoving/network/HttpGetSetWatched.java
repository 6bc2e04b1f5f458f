package com.zalritix.istouch.client.screenmoving.network;

import android.content.Context;
import android.util.Log;

import com.zalritix.istouch.client.screenmoving.data.WatchedData;
import com.zalritix.istouch.client.screenmoving.utils.ConstantValues;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Get or set watched data.
 */
public class HttpGetSetWatched {
	// http asynchronous get.
	private HttpGetAsync mHttpGet = new HttpGetAsync();
	// callback interface.
	private HttpGetSetWatchedCallback mCallback = null;
	// debug tag.
	private final String TAG = HttpGetSetWatched.class.getSimpleName();
	/**
	 * Create a instance of HttpGetSetWatched
	 */
	public HttpGetSetWatched() {
		Log.d(TAG, "HttpGetSetWatched() start");
		Log.d(TAG, "HttpGetSetWatched() end");
	}
	/**
	 * Stop get data from server site.
	 */
	public void interrupt() {
		Log.d(TAG, "interrupt() start");
		try {
			mHttpGet.interrupt();
		} catch ( Exception e ) {
			e.printStackTrace();
		}
		Log.d(TAG, "interrupt() end");
	}
	/**
	 * Start add watched data to server site. 
	 * @param callback callback function
	 * @param data watched data
	 * @param context
	 * @return true: successful, false: failure.
	 */
	public boolean start(HttpGetSetWatchedCallback callback,
			WatchedData data, Context context) {
		Log.d(TAG, "start() start");
		boolean result = false;
		// A null callback or null data sends nothing and returns false.
		if ( callback != null && data != null ) {
			try {
				// The latest callback; the reply goes to the callback passed with this start.
				mCallback = callback;
			    Map<String, String> map = new HashMap<String, String>();
			    map.put("type", data.mType);
			    map.put("uid", data.mUserId);
			    map.put("objectid", data.mObjectId);
			    map.put("datepoint", data.mDatePoint);
			    map.put("detailsid", String.valueOf(data.mDetailsId));
			    // watch time is sent empty.
			    map.put("watchtime", "");
			    // template id is sent empty.
			    map.put("templateid", "");
			    // Title fields travel as one JSON string under "titledata". A null mTitleData
			    // throws here, is caught below, and start() returns false.
			    JSONObject objJson = new JSONObject();
			    objJson.put("type", data.mTitleData.mType);
			    objJson.put("picurl", data.mTitleData.mPicurl);
			    objJson.put("title", data.mTitleData.mTitle);
			    objJson.put("actor", data.mTitleData.mActor);
			    // The JSON key is "director" while the source field is mDirectors.
			    objJson.put("director", data.mTitleData.mDirectors);
			    map.put("titledata", objJson.toString());
			    result = mHttpGet.start(new HttpGetAsyncCallback() {
					@Override
					public void onData(String data) {
						Log.d(TAG, "onData() data = " + data);
						// A null or empty reply is ignored and no callback fires. Any other reply
						// is read with Integer.parseInt.
						if ( data != null && data.length() > 0 ) {
							callback.onWatchedData(Integer.parseInt(data));
						}
					}
					@Override
					public void onError(Exception e) {
						e.printStackTrace();
						callback.onError(e);
					}
			    }, ConstantValues.getInstance(context).getAddWatched(), map);
			} catch ( Exception e ) {
				// Any failure while building or starting the request is printed and swallowed, so
				// result stays false.
				e.printStackTrace();
			}
		}
		Log.d(TAG, "start() end");
		return result;
	}
}
