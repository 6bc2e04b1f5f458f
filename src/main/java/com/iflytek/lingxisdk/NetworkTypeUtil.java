/*
 * Turns the telephony network type into a string of the form name;value. The value comes from
 * TelephonyManager, or 0 when the service is unavailable, and each listed constant maps to its
 * short name.
 */
package com.iflytek.lingxisdk;

import android.content.Context;
import android.telephony.TelephonyManager;

/**
 * 判断当前网络类型
 *
 */
public class NetworkTypeUtil {
    public NetworkTypeUtil() {
    }

    /**
     * 网络类型获取，格式为"类型名;类型值"
     */
    public static String getNetworkTypeName(Context context) {
        // Stays 0 when no TelephonyManager is returned, and 0 lands in the default UNKNOWN branch.
        int netWork = 0;

        String networkTypeName = "UNKNOWN";
        TelephonyManager tm = (TelephonyManager) context
                .getSystemService(Context.TELEPHONY_SERVICE);
        if (tm != null) {
            netWork = tm.getNetworkType();
        }
        // Any type not listed below falls to UNKNOWN, but its number is still appended, so callers
        // can tell unlisted types apart.
        switch (netWork) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
                networkTypeName = "GPRS";
                break;

            case TelephonyManager.NETWORK_TYPE_EDGE:
                networkTypeName = "EDGE";
                break;

            case TelephonyManager.NETWORK_TYPE_UMTS:
                networkTypeName = "UMTS";
                break;

            case TelephonyManager.NETWORK_TYPE_CDMA:
                networkTypeName = "CDMA";
                break;

            case TelephonyManager.NETWORK_TYPE_EVDO_0:
                networkTypeName = "EVDO_0";
                break;

            case TelephonyManager.NETWORK_TYPE_EVDO_A:
                networkTypeName = "EVDO_A";
                break;

            case TelephonyManager.NETWORK_TYPE_1xRTT:
                networkTypeName = "1xRTT";
                break;

            case TelephonyManager.NETWORK_TYPE_HSDPA:
                networkTypeName = "HSDPA";
                break;

            case TelephonyManager.NETWORK_TYPE_HSUPA:
                networkTypeName = "HSUPA";
                break;

            case TelephonyManager.NETWORK_TYPE_HSPA:
                networkTypeName = "HSPA";
                break;

            case TelephonyManager.NETWORK_TYPE_IDEN:
                networkTypeName = "IDEN";
                break;

            case TelephonyManager.NETWORK_TYPE_EVDO_B:
                networkTypeName = "EVDO_B";
                break;

            case TelephonyManager.NETWORK_TYPE_LTE:
                networkTypeName = "LTE";
                break;

            case TelephonyManager.NETWORK_TYPE_EHRPD:
                networkTypeName = "EHRPD";
                break;

            case TelephonyManager.NETWORK_TYPE_HSPAP:
                networkTypeName = "HSPAP";
                break;

            default:
                networkTypeName = "UNKNOWN";
                break;
        }
        // The raw number follows a semicolon, e.g. LTE (13) yields LTE;13 and no telephony service
        // yields UNKNOWN;0.
        networkTypeName += ";" + netWork;
        return networkTypeName;
    }
}
