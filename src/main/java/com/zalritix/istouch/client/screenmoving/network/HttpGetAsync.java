/*
 * Runs one Http.get on a background thread and hands the text to an HttpGetAsyncCallback. start
 * builds a CustomThread whose _execute makes the request, reports onData or onError, and then
 * calls stopThread. run repeats _execute while mFlag is set, pausing mTime ms between rounds.
 * Callbacks run on the worker thread, and any exception, including one thrown by onData, reaches
 * onError.
 */
package com.zalritix.istouch.client.screenmoving.network;

import android.util.Log;

import java.util.Map;

public class HttpGetAsync {

	private CustomThread mHttpGetThread = null;
	private HttpGetAsyncCallback mCallback = null;
	
	private final String TAG = HttpGetAsync.class.getSimpleName();
	public HttpGetAsync() {
		Log.d(TAG, "HttpGetAsync() start");
		Log.d(TAG, "HttpGetAsync() end");
	}
	
	/**
	 * Interrupts the most recently started worker, if any; calling this before start only logs an
	 * error.
	 */
	public void interrupt() {
		    Log.d("asynctrace", "interrupt() start");
			if(mHttpGetThread != null) {
				if(!mHttpGetThread.isInterrupted()) {
					mHttpGetThread.interrupt();
				} else {
					Log.e("asynctrace", "interrupt(): mHttpGetThread is interrupted!");
				}
			} else {
				Log.e("asynctrace", "interrupt(): mHttpGetThread is null!");
			}
			Log.d("asynctrace", "interrupt() end");
	}
	
	public boolean start(HttpGetAsyncCallback callback, String url, Map<String, String> param) {
		Log.d(TAG, "start() start");
		Log.d(TAG,"url ========"+url);
		boolean result = false;
		// Returns false without starting anything when callback is null or url is empty. Each
		// successful call replaces mHttpGetThread, so interrupt reaches only the latest worker.
		if(null != callback && url != null && url.length() > 0) {
			mHttpGetThread = new CustomThread() {
				protected void _execute() {
					try {
						String data = Http.get(url, param);
						callback.onData(data);
					} catch (Exception e) {
						e.printStackTrace();
						callback.onError(e);
					}
					//获得返回数据后停止循环
					this.stopThread();
				}
			};
			// The stored callback is set before startThread; the worker uses its own callback.
			mCallback = callback;
			mHttpGetThread.startThread(0);
			result = true;
		} else {
			Log.e(TAG, "start(): callback or url is null!");
		}
		Log.d(TAG, "start() end");
		return result;
	}
	
	abstract class CustomThread extends Thread {
		private boolean mFlag = false;
		private int mTime = 0;
		private final String TAG = CustomThread.class.getSimpleName();

		private CustomThread() {}

		protected abstract void _execute();

		@Override
		public synchronized void run() {
			Log.d(TAG, "run() start");
			try {
				while (mFlag) {
					_execute();
					try {
						if(mTime > 0) {
							Thread.sleep(mTime);
						}
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			Log.d(TAG, "run() end");
		}

		public synchronized void startThread(int millisecond) {
			Log.d(TAG, "startThread() start");
			super.start();
			mFlag = true;
			mTime = millisecond;
			Log.d(TAG, "startThread() end");
		}

		public synchronized void stopThread() {
			Log.d(TAG, "stopThread() start");
			try{
				// super.stop() may throw, so it is guarded. Clearing mFlag afterwards is what ends
				// run's loop once the current _execute returns.
				super.stop();
			}catch(Exception e){
				Log.d(TAG, "stopThread() error ", e);
			}
			mFlag = false;
			Log.d(TAG, "stopThread() end");
		}
	}

}
