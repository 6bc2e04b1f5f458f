/*
 * Reports how much network traffic this app's own uid has used, in megabytes rounded to one
 * decimal place, read from the per-uid TrafficStats counters. The counts are taken only when the
 * active network is available and is either mobile or Wi-Fi, and only when the package name
 * matches the fixed one. Both branches add received and sent bytes in the same way, so the network
 * type only chooses which log line is written. Any other case returns 0.
 */
package com.zalritix.istouch.client.screenmoving.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.TrafficStats;
import android.util.Log;

public class FlowIsNotWiFi {
    private static final String TAG = "FlowIsNotWiFi";

    public static float getFlow(Context context) {
        float the3GBytes = 0;
        float theWifiBytes = 0;
        float flow = 0;
        ConnectivityManager conMgr = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        ApplicationInfo info = context.getApplicationInfo();
        NetworkInfo networkInfo = conMgr.getActiveNetworkInfo();
        // With no active network, or one that is not available, neither branch runs and the method
        // returns 0.
        if (networkInfo != null && networkInfo.isAvailable()) {
            // 获取3G的上网流量
            if (networkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                Log.d(TAG, info.packageName);
                // A package name that does not match this literal (compared ignoring case) leaves
                // flow at 0, even on a mobile network.
                if (info.packageName.equalsIgnoreCase("com.zalritix.istouch.client.screenmoving")) {
                    int uid = info.uid;
                    Log.d(TAG, "uid=" + uid);
                    Log.d(TAG, "TrafficStats.getUidRxBytes(uid)=" + TrafficStats.getUidRxBytes(uid));
                    Log.d(TAG, "TrafficStats.getUidTxBytes(uid)=" + TrafficStats.getUidTxBytes(uid));
                    // Sent bytes count only when received bytes are supported; if the receive
                    // counter is UNSUPPORTED the total stays 0. An unsupported send counter is
                    // added as 0.
                    if (TrafficStats.getUidRxBytes(uid) != TrafficStats.UNSUPPORTED) {
                        the3GBytes = TrafficStats.getUidRxBytes(uid)
                                + (TrafficStats.getUidTxBytes(uid) == TrafficStats.UNSUPPORTED ? 0f
                                        : TrafficStats.getUidTxBytes(uid));
                    }
                    // Bytes become mebibytes by two divisions by 1024, so 5,242,880 bytes gives
                    // 5.0.
                    the3GBytes = the3GBytes / 1024 / 1024;
                    flow = the3GBytes;
                    Log.d(TAG, "所消耗2G/3G流量" + the3GBytes);

                }
            }
            // 获取wifi的上网流量
            if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                Log.d(TAG, info.packageName);
                if (info.packageName.equalsIgnoreCase("com.zalritix.istouch.client.screenmoving")) {
                    int uid = info.uid;
                    Log.d(TAG, "uid=" + uid);
                    Log.d(TAG, "TrafficStats.getUidRxBytes(uid)=" + TrafficStats.getUidRxBytes(uid));
                    Log.d(TAG, "TrafficStats.getUidTxBytes(uid)=" + TrafficStats.getUidTxBytes(uid));
                    if (TrafficStats.getUidRxBytes(uid) != TrafficStats.UNSUPPORTED) {
                        theWifiBytes = TrafficStats.getUidRxBytes(uid)
                                + (TrafficStats.getUidTxBytes(uid) == TrafficStats.UNSUPPORTED ? 0f
                                : TrafficStats.getUidTxBytes(uid));
                    }
                    theWifiBytes = theWifiBytes / 1024 / 1024;
                    Log.d(TAG, "所消耗的wifi的流量=" + theWifiBytes);
                    flow = theWifiBytes;
                }
            }
        }
        float f = flow;
        // Rounds to one decimal: 12.345 becomes 123.45, Math.round gives 123, and dividing by 10f
        // returns 12.3.
        f = Math.round(f * 10) / 10f;
        return f;
    }
}
