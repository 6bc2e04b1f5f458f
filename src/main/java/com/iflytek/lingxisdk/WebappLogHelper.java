/*
 * Public logging entry point: setters store SDK identity values in SdkConfig, recordSuccess
 * appends a success operation record, and triggerUpload asks the manager to schedule an upload.
 * Each setter ignores an empty argument with a debug message and keeps any earlier value.
 */
package com.iflytek.lingxisdk;

import android.content.Context;
import android.text.TextUtils;

import java.util.HashMap;

public final class WebappLogHelper extends BaseLogHelper implements WebappLogger {

    public WebappLogHelper(Context context) {
        super(context);
    }

    /**
     * 设置appId
     */
    @Override
    public final void setAppId(String appId) {
        if (TextUtils.isEmpty(appId)) {
            Logger2.debug("WebappLogHelper", "setAppId appid is empty");
            return;
        }
        SdkConfig.setAppId(appId);
    }

    @Override
    public final void recordSuccess(String oplog, long time, String auditkey) {
        HashMap params = new HashMap();
        // The raw time goes into a timestamp field, while appendOpLog replaces a non-positive
        // start time with now, so for 0 the field reads "0" but starttime shows the current
        // moment.
        params.put("timestamp", time + "");
        if (!TextUtils.isEmpty(auditkey)) {
            params.put("auditkey", auditkey);
        }
        // usedapp is SdkConfig's package name; when it is null, the record keeps the package
        // chosen at construction.
        super.appendOpLog(oplog, time, "success", params, SdkConfig.getPackageName());
    }

    /**
     * 设置版本
     */
    @Override
    public final void setVersion(String versionName, String versionCode) {
        // Both version values must be non-empty, otherwise neither is stored.
        if (TextUtils.isEmpty(versionName) || TextUtils.isEmpty(versionCode)) {
            Logger2.debug("WebappLogHelper", "setVersion versionName or versionCode is empty");
            return;
        }
        SdkConfig.setVersionName(versionName);
        SdkConfig.setVersionCode(versionCode);
    }

    /**
     * 触发日志上传
     */
    @Override
    public final void triggerUpload() {
        // Returns after posting a delayed message; no upload work happens on the caller's thread.
        if (super.getLogManager() != null) {
            Logger2.debug("WebappLogHelper", "triggerUpload");
            super.getLogManager().scheduleUpload();
        }
    }

    /**
     * 设置包名
     */
    @Override
    public final void setPackageName(String packageName) {
        if (TextUtils.isEmpty(packageName)) {
            Logger2.debug("WebappLogHelper", "setPackageName packageName is empty");
            return;
        }
        SdkConfig.setPackageName(packageName);
    }

    /**
     * 设置统一id
     */
    @Override
    public final void setBlcUid(String blcUid) {
        if (TextUtils.isEmpty(blcUid)) {
            Logger2.debug("WebappLogHelper", "setBlcUid is empty");
            return;
        }
        SdkConfig.setBlcUid(blcUid);
    }


    /**
     * 设置渠道
     */
    @Override
    public final void setChannel(String channelId) {
        if (TextUtils.isEmpty(channelId)) {
            Logger2.debug("WebappLogHelper", "setChannel is empty");
            return;
        }
        SdkConfig.setChannel(channelId);
    }
}
