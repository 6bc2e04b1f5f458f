/*
 * Throttles log uploads triggered by network changes, using static state shared by every caller.
 * onNetConnectionChanged keeps the first context and posts a message, and the handler creates the
 * logger lazily and decides whether to call triggerUpload. The first check, or a clock that has
 * moved backwards, uploads at once; after that an upload needs 30 minutes since the previous
 * change. Because every change resets the last check time, changes at 0, 20, 45 and 80 minutes
 * upload only at 0 and 80.
 */
package com.iflytek.viafly.log;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.iflytek.lingxisdk.Logger2;
import com.iflytek.lingxisdk.WebappLogger;
import com.iflytek.lingxisdk.WebappLoggerFactory;

/**
 * Handles changes of network connection state and triggers log upload.
 */
public final class WebAppLogTrigger {
    private final static String TAG = "WebAppLogTrigger";

    private static long mLastCheckTime;

    /**
     * 1000 × 60 × 30 = 1,800,000 ms.
     */
    private final static long NET_CHANGED_TIME = 1000 * 60 * 30; // 30min

    private static final int MSG_NET_CONNECTION = 1;

    /**
     * Only the first context passed in is stored, and the handler later uses it to create the
     * logger.
     */
    private static Context mContext;

    private static WebappLogger mBlcLogger;

    /**
     * A Handler built with no arguments uses the Looper of the thread that initializes this class,
     * so messages are handled on that thread.
     */
    private static Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_NET_CONNECTION:
                    //初始化上传
                    Logger2.debug(TAG, "handleMessage MSG_NET_CONNECTION");
                    if (mBlcLogger == null) {
                        mBlcLogger = WebappLoggerFactory.create(mContext);
                        WebappLoggerFactory.setEnabled(false);
                    }
                    long currentTime = System.currentTimeMillis();
                    // A stored time later than now means the clock moved backwards, so that case
                    // uploads at once, the same as the very first check.
                    if (0 == mLastCheckTime || mLastCheckTime > currentTime) {
                        Logger2.debug(TAG, "onNetConnectionChanged triggerUpload");

                        mLastCheckTime = currentTime;
                        // Trigger log upload immediately.
                        mBlcLogger.triggerUpload();
                    } else {
                        // For example, with the last check at 20 min and this one at 45 min, 25
                        // min is under 30, so only the time is updated.
                        if (currentTime - mLastCheckTime < NET_CHANGED_TIME) {
                            Logger2.debug(TAG, "onNetConnectionChanged currentTime - lastcheckTime < 30min");
                        } else {
                            Logger2.debug(TAG, "onNetConnectionChanged triggerUpload");

                            // Trigger log upload immediately.
                            mBlcLogger.triggerUpload();
                        }
                        mLastCheckTime = currentTime;
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Called when the network connection changes; posts an upload check to the handler.
     */
    public static void onNetConnectionChanged(Context context) {
        // Later calls with other contexts leave the stored one unchanged.
        if (mContext == null) {
            mContext = context;
        }

        if (mHandler != null) {
            mHandler.sendEmptyMessage(MSG_NET_CONNECTION);
        }
    }
}
