package com.zalritix.istouch.client.screenmoving.network;

import android.util.Log;

import org.json.JSONObject;

/**
 * Http post asynchronous.
 */
public class HttpJsonPostAsyncWithMigu {
	// the thread to get data from url.
	private CustomThread mHttpGetThread = null;
	// the call back function.
	private HttpGetAsyncCallback mCallback = null;
	// debug tag.
	private final String TAG = HttpJsonPostAsyncWithMigu.class.getSimpleName();
	// custom thread class for http post.
	abstract class CustomThread extends Thread {
		// is this life or die.
		private boolean mFlag = false;
		// the interval between each run of the task.
		private int mTime = 0;
		// debug tag.
		private final String TAG = CustomThread.class.getSimpleName();
		/**
		 * Worker for one post. start() builds a new instance each time, because a Thread can be
		 * started only once.
		 */
		private CustomThread() {
		}
		// thread
		@Override
		public synchronized void run() {
			Log.d(TAG, "run() start");
			try {
				while ( mFlag ) {
					// run user task.
					_execute();
					// sleep for a while.
					try {
						if ( mTime > 0 ) {
							Thread.sleep(mTime);
						}
					} catch ( InterruptedException e ) {
						e.printStackTrace();
					}
				}
			} catch ( Exception e ) {
				e.printStackTrace();
			}
			Log.d(TAG, "run() end");
		}
		/**
		 * Start thread.
		 * @param time wait time
		 */
		public synchronized void startThread(int time) {
			Log.d(TAG, "startThread() start");
			// Calling super.start() before mFlag = true works only because run() is synchronized
			// on this object and cannot enter until this method returns.
			super.start();
			mFlag = true;
			mTime = time;
			Log.d(TAG, "startThread() end");
		}
		/**
		 * Stop thread
		 */
		public synchronized void stopThread()
		{
			// run() holds this lock for its whole life. So only a call from _execute() takes
			// effect at once; a call from another thread waits until run() ends.
			Log.d(TAG, "stopThread() start");
			mFlag = false;
			Log.d(TAG, "stopThread() end");
		}
		/**
		 * Run user task.
		 */
		protected abstract void _execute();
	}
	/**
	 * Create HttpJsonPostAsyncWithMigu instances.
	 */
	public HttpJsonPostAsyncWithMigu() {
		Log.d(TAG, "HttpPostAsync() start");
		Log.d(TAG, "HttpPostAsync() end");
	}
	/**
	 * Stop to get data from url.
	 */
	public void interrupt() {
		Log.d(TAG, "interrupt() start");
		if ( mHttpGetThread != null ) {
			if ( !mHttpGetThread.isInterrupted() ) {
				// With startThread(0) no sleep happens, so the interrupt has effect only if the
				// post itself reacts to it.
				mHttpGetThread.interrupt();
			} else {
				Log.e(TAG, "interrupt(): mHttpGetThread is interrupted!");
			}
		} else {
			Log.e(TAG, "interrupt(): mHttpGetThread is null!");
		}
		Log.d(TAG, "interrupt() end");
	}
	/**
	 * Start to post data with header to url.
	 * @param callback
	 * @param url  
	 * @param json
	 * @return true: success, false: failure.
	 */
	public boolean start(HttpGetAsyncCallback callback, 
			final String url,final JSONObject json) {
		Log.d(TAG, "start() start");
		boolean result = false;
		// A null callback or a null or empty url starts nothing and returns false. json is passed
		// on unchecked.
		if ( callback != null &&
			 url != null && url.length() > 0 ) {
			// create a thread.
			mHttpGetThread = new CustomThread() {
				protected void _execute() {
					try {
						String data = Http_json.postWithHeader(url,json);
						callback.onData(data);
					} catch ( Exception e ) {
						callback.onError(e);
					}
					// Ends the loop, so each start() sends the post once.
					stopThread();
				}
			};
			// Holds the latest callback. Each worker reports to the callback passed to its own
			// start(), so a later start() does not redirect a post still running.
			mCallback = callback;
			mHttpGetThread.startThread(0);
			result = true;
		} else {
			Log.e(TAG, "start(): callback or url is null!");
		}
		Log.d(TAG, "start() end");
		return result;
	}
	/**
	 * Start to post data with header to url.
	 * @param callback
	 * @param url 
	 * @param json
	 * @param timeOut
	 * @return true: success, false: failure.
	 */
	public boolean start(HttpGetAsyncCallback callback, 
			final String url,final JSONObject json, final int timeOut) {
		Log.d(TAG, "start() start");
		boolean result = false;
		if ( callback != null &&
			 url != null && url.length() > 0 ) {
			// create a thread.
			mHttpGetThread = new CustomThread() {
				protected void _execute() {
					try {
						// timeOut is passed unchanged to Http_json.postWithHeader.
						String data = Http_json.postWithHeader(url,json,timeOut);
						callback.onData(data);
					} catch ( Exception e ) {
						callback.onError(e);
					}
					stopThread();
				}
			};
			mCallback = callback;
			mHttpGetThread.startThread(0);
			result = true;
		} else {
			Log.e(TAG, "start(): callback or url is null!");
		}
		Log.d(TAG, "start() end");
		return result;
	}
}
