/*
 * Holds the application id and key for the whole process in one lazily created instance. Both
 * values stay null until their setters run, and getInstance locks on the class so concurrent first
 * calls create only one object.
 */
package com.iflytek.lingxisdk;

public class AppConfig {

    private String appId;
    private String appKey;
    private static AppConfig instance = null;

    private AppConfig() {

    }

    public static AppConfig getInstance() {
        if (instance == null) {
            synchronized (AppConfig.class) {
                if (instance == null) {
                    instance = new AppConfig();
                }
            }
        }
        return instance;
    }


    public void setAppId(String appid) {
        this.appId = appid;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppKey(String appkey) {
        this.appKey = appkey;
    }

    public String getAppKey() {
        return appKey;
    }

}
