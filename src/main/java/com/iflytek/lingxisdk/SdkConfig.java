/*
 * Process-wide static settings, unsynchronized, which WebappLogHelper sets and BaseLogRecord reads
 * when filling log fields; non-empty package name, version name and channel take precedence over
 * ClientInfo values.
 */
package com.iflytek.lingxisdk;

/**
 * sdk基础信息配置
 */
public final class SdkConfig {
    /**
     * APPID
     */
    private static String appId;

    /**
     * apk包名
     */
    private static String packageName;

    /**
     * 版本名称
     */
    private static String versionName;

    /**
     * 版本号
     */
    private static String versionCode;
    /**
     * 统一唯一标示
     */
    private static String blcUid;

    /**
     * sdk的渠道
     */

    private static String channel;


    /**
     * All fields start as null; BaseLogRecord treats null or empty as unset and falls back.
     */
    public static String getAppId() {
        return appId;
    }

    public static void setAppId(String appId) {
        SdkConfig.appId = appId;
    }

    public static String getPackageName() {
        return packageName;
    }

    public static void setPackageName(String packageName) {
        SdkConfig.packageName = packageName;
    }

    public static String getVersionName() {
        return versionName;
    }

    public static void setVersionName(String versionName) {
        SdkConfig.versionName = versionName;
    }

    public static String getBlcUid() {
        return blcUid;
    }

    public static void setVersionCode(String versionCode) {
        SdkConfig.versionCode = versionCode;
    }

    public static String getChannel() {
        return channel;
    }

    public static void setBlcUid(String blcUid) {
        SdkConfig.blcUid = blcUid;
    }

    public static void setChannel(String channel) {
        SdkConfig.channel = channel;
    }
}
