package com.jx.cmcc.ict.ibelieve.thread;

import android.graphics.drawable.Drawable;

/**
 * 应用信息
 *
 */
public class AppInfoModel {

    public String appName;

    public String appSummary;

    public String versionName;

    public String versionCode;

    public String packageName;

    public String totalSize;

    public String appImageUrl;

    public Drawable appImageDrawable;

    public AppDownloadTask task;

    public static boolean shouldUpdateByVersionCode(String localVersionCode, String remoteVersionCode) {
        boolean ret = false;
        try {
            int int1 = Integer.valueOf(localVersionCode);
            int int2 = Integer.valueOf(remoteVersionCode);
            ret = int1 < int2;
        } catch (Exception e) {
        }
        return ret;
    }

    /**
     * Compares one part of two dotted version names, as numbers when both are, else as text.
     */
    public static int compareVersionPart(String a, String b) {
        try {
            return Integer.valueOf(Integer.parseInt(a.trim())).compareTo(Integer.parseInt(b.trim()));
        } catch (NumberFormatException e) {
            return a.compareTo(b);
        }
    }

}
