/*
 * Carries one app's listing data and its download task, plus two static helpers for comparing
 * versions.
 */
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

    /**
     * Parses both codes as integers and returns true only when the remote one is larger, so "12"
     * against "13" gives true; a null or non-numeric code makes the parse throw, and the result is
     * false.
     */
    public static boolean shouldUpdateByVersionCode(String localVersionCode, String remoteVersionCode) {
        boolean ret = false;
        try {
            int localCode = Integer.valueOf(localVersionCode);
            int remoteCode = Integer.valueOf(remoteVersionCode);
            ret = localCode < remoteCode;
        } catch (Exception e) {
        }
        return ret;
    }

    /**
     * Compares one part of two dotted version names, as numbers when both are, else as text.
     */
    public static int compareVersionPart(String a, String b) {
        try {
            // Both parts are trimmed and compared as numbers, so "10" ranks above "9"; if either
            // fails to parse, the untrimmed strings are compared by character.
            return Integer.valueOf(Integer.parseInt(a.trim())).compareTo(Integer.parseInt(b.trim()));
        } catch (NumberFormatException e) {
            return a.compareTo(b);
        }
    }

}
