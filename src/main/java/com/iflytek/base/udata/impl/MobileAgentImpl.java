/*
 * Reports operation events to StatsReporter under a device uid built from the subscriber id plus
 * either the IMEI or a fallback id supplied through setBlcUid. The constructor chooses the context
 * that is given to StatsReporter. When the host already has one fixed package name, that is the
 * application context. Otherwise it is an AgentContextWrapper set to that package name and a fixed
 * version, and setPackageName and setVersionInfo change only that wrapper. setBlcUid must run
 * before listenOperation for the fallback to be non-empty.
 */
package com.iflytek.base.udata.impl;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.telephony.TelephonyManager;

import com.iflytek.base.udata.interfaces.IMobileAgent;
import com.iflytek.base.udata.util.AgentLog;
import com.iflytek.base.udata.util.ImeiUtil;
import com.iflytek.lingxisdk.StatsReporter;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 运营数据插桩工具功能接口实现
 */
public final class MobileAgentImpl implements IMobileAgent {
    private String channel = "";
    private Context appContext;
    private Context agentContext;
    /**
     * Fallback id used in the uid when the IMEI check fails; it starts empty and setBlcUid never
     * sets it to null.
     */
    private String blcUid = "";

    /**
     * SimpleDateFormat is not thread-safe; it is used only inside the synchronized
     * listenOperation, which serialises access.
     */
    private SimpleDateFormat format = new SimpleDateFormat(
            "yyyy-MM-dd HH:mm:ss.SSS", Locale.getDefault());

    public MobileAgentImpl(Context context, String channel) {
        // Keeps the application context rather than the caller's context, which may be
        // shorter-lived.
        appContext = context.getApplicationContext();
        if ("com.iflytek.cmcc".equals(context.getPackageName())) {
            agentContext = appContext;
        } else {
            AgentContextWrapper contextWrapper = new AgentContextWrapper(appContext);
            contextWrapper.setVersionInfo("2.0.1390", 1390);
            contextWrapper.setPackageName("com.iflytek.cmcc");
            agentContext = contextWrapper;
        }
        this.channel = channel;
        // The same agentContext passed here is passed to every later onEvent call.
        StatsReporter.init(agentContext, "YOUR_APP_KEY", this.channel);
        AgentLog.logInfo("AgentImpl", "initAgent OK  appKey=" + "YOUR_APP_KEY"
                + " Channel=" + this.channel);
    }

    /**
     * 生成 uid（imsi-imei）并上报事件码
     */
    @Override
    public final synchronized String listenOperation(String millionIdOrCode,
                                               long timeStamp) {
        String uid = "";

        String imei = null;
        String imsi = null;
        TelephonyManager telephonyManager = (TelephonyManager) agentContext.getSystemService(
                Context.TELEPHONY_SERVICE);
        // getSystemService may return null; in that case imei and imsi stay null and the uid falls
        // back below.
        if (telephonyManager != null) {
            try {
                // Without phone-state permission these calls throw SecurityException, which leaves
                // both ids null.
                imei = telephonyManager.getDeviceId();
                imsi = telephonyManager.getSubscriberId();
            } catch (SecurityException e) {
                AgentLog.logError("AgentImpl", "device ids unavailable", e);
            }
        }

        String MAC = blcUid;

        // A missing subscriber id becomes empty, so the uid starts with "-" and not with "null".
        if (imsi == null) {
            imsi = "";
        }

        // imei无效时使用blcUid
        if (ImeiUtil.check(imei) == 0) {
            // Example: imsi "123" and an imei accepted by check give "123-456"; otherwise, with
            // blcUid "abc", the uid is "123-abc", and with no blcUid set it is "123-".
            uid = imsi + "-" + imei;
        } else {
            uid = imsi + "-" + MAC;
        }

        String key = "";
        // Codes shorter than 10 characters become code_timestamp, e.g. "A1" at 1000 gives
        // "A1_1000"; a null or longer code reports an empty key.
        if (millionIdOrCode != null && millionIdOrCode.length() < 10) {
            key = millionIdOrCode + "_" + timeStamp;
        } else {
            key = "";
        }

        // activate and start replace the timestamped key and are reported bare.
        if ("activate".equals(millionIdOrCode) || "start".equals(millionIdOrCode)) {
            key = millionIdOrCode;
        }

        StatsReporter.onEvent(agentContext, uid, key);

        AgentLog.logDebug("AgentImpl", "listenOperationLog uid=" + uid + " code=" + key);

        // The version lookup and the record are built only when debug logging is on.
        if (AgentLog.isDebugEnabled()) {
            StringBuilder logBuilder = new StringBuilder();
            logBuilder.append(uid).append(',');
            String versionName = "";
            try {
                PackageInfo pinfo = agentContext.getPackageManager()
                        .getPackageInfo(agentContext.getPackageName(), 0);
                versionName = pinfo.versionName;
            } catch (PackageManager.NameNotFoundException e) {
                // A missing package leaves an empty version in the record.
                AgentLog.logError("AgentImpl", "versionName " + versionName, e);
                versionName = "";
            }
            logBuilder.append(versionName).append(',');
            logBuilder.append(format.format(new Date())).append(',');
            logBuilder.append(key).append(',');
            logBuilder.append(agentContext.getPackageName());

            // Record layout: uid,versionName,time,key,packageName.
            AgentLog.writeRecord(logBuilder.toString());
        }
        return uid;
    }

    @Override
    public final void setBlcUid(final String blcUid) {
        // A null id is ignored, which keeps the previous value.
        if (blcUid == null) {
            return;
        }
        this.blcUid = blcUid;
    }

    @Override
    public final void setPackageName(String packageName) {
        // When agentContext is the application context, this call and setVersionInfo do nothing.
        if (agentContext instanceof AgentContextWrapper) {
            ((AgentContextWrapper) agentContext).setPackageName(packageName);
        }
    }

    @Override
    public final void setVersionInfo(String versionName, int versionCode) {
        if (agentContext instanceof AgentContextWrapper) {
            ((AgentContextWrapper) agentContext).setVersionInfo(versionName, versionCode);
        }
    }
}
