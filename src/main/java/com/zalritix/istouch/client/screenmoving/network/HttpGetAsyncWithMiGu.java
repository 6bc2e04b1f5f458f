/*
 * Runs one HTTP GET through Http.getWithMiGu on a worker thread and reports the body or the
 * exception to a callback. start creates a fresh CustomThread for each request. Its _execute makes
 * the call, invokes onData or onError, then calls stopThread to end the loop. CustomThread.run
 * repeats _execute while its flag is set, sleeping the configured interval between passes.
 * interrupt reaches only the thread made by the latest start.
 */
package com.zalritix.istouch.client.screenmoving.network;

import android.util.Log;

import java.util.Map;

public class HttpGetAsyncWithMiGu {

    private CustomThread mHttpGetThread = null;

    private HttpGetAsyncCallback mCallback = null;

    private final String TAG = HttpGetAsyncWithMiGu.class.getSimpleName();

    public HttpGetAsyncWithMiGu() {
        Log.d(TAG, "HttpGetAsync() start");
        Log.d(TAG, "HttpGetAsync() end");
    }

    public void interrupt() {
        Log.d("httpdebug", "interrupt() start");

        if (null != mHttpGetThread) {
            if (!mHttpGetThread.isInterrupted()) {
                mHttpGetThread.interrupt();
            } else {
                Log.e("httpdebug", "interrupt(): mHttpGetThread is interrupted!");
            }
        } else {
            Log.e("httpdebug", "interrupt(): mHttpGetThread is null!");
        }

        Log.d("httpdebug", "interrupt() end");
    }

    /**
     * Returns true once the thread is launched, and false when the callback is null or the url is
     * null or empty. param is passed through unchanged and may be null.
     */
    public boolean start(final HttpGetAsyncCallback callback, final String url, final Map<String, String> param) {
        Log.d(TAG, "start() start");
        boolean result = false;

        Log.d(TAG, "url ========" + url);

        if (null != callback && null != url && url.length() > 0) {
            // A new thread is made on each call. An earlier thread still reports to its own
            // callback, but interrupt can no longer reach it.
            mHttpGetThread = new CustomThread() {
                @Override
                protected void _execute() {
                    try {
                        String data = Http.getWithMiGu(url, param);
                        callback.onData(data);
                    } catch (Exception e) {
                        e.printStackTrace();

                        callback.onError(e);
                    }

                    // Runs after either outcome, so each start performs its request only once.
                    stopThread();
                }
            };

            // The latest callback; _execute reports to the callback passed with its own start.
            mCallback = callback;

            // An interval of 0 means no sleep between loop passes.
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

        private CustomThread() {

        }

        protected abstract void _execute();

        @Override
        public synchronized void run() {
            Log.d(TAG, "run() start");

            try {
                while (mFlag) {
                    _execute();

                    try {
                        // An interrupt during the sleep is caught and the loop continues, so
                        // interrupting alone does not end the loop while mFlag is true.
                        if (mTime > 0)
                            Thread.sleep(mTime);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            Log.d(TAG, "run() end");
        }

        /**
         * Must be called once per thread, since Thread.start throws IllegalThreadStateException on
         * a second call.
         */
        public synchronized void startThread(int time) {
            Log.d(TAG, "startThread() start");

            super.start();
            mFlag = true;
            mTime = time;

            Log.d(TAG, "startThread() end");
        }

        @SuppressWarnings("deprecation")
        public synchronized void stopThread() {
            Log.d(TAG, "stopThread() start");

            try {
                super.stop();
            } catch (Exception e) {
                Log.d(TAG, "stopThread() error ", e);
            }

            // Clearing the flag is what makes run leave its loop after the current pass when the
            // thread keeps going; any Exception from stop has already been logged.
            mFlag = false;

            Log.d(TAG, "stopThread() end");
        }
    }
}
