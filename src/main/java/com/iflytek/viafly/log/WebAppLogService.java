/*
 * A bound service that receives logging calls through a WebAppLogServiceInterface stub and passes
 * them on to two loggers created in onCreate. Each bind returns a new LogBinder, but every binder
 * uses the same two service-level loggers. Operation records and uploads go to blcLogger,
 * listen-operation lookups go to cpaLogger, and identity setters update one or both. Every setter
 * returns early on empty input, so values set earlier are kept.
 */
package com.iflytek.viafly.log;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.os.RemoteException;
import android.text.TextUtils;

import com.iflytek.lingxisdk.Logger2;
import com.iflytek.lingxisdk.MobileAgentWrapper;
import com.iflytek.lingxisdk.WebAppLogServiceInterface;
import com.iflytek.lingxisdk.WebappLogger;
import com.iflytek.lingxisdk.WebappLoggerFactory;

public class WebAppLogService extends Service {

    private final static String TAG = "WebAppLogService";

    private MobileAgentWrapper cpaLogger;

    private Context appContext;

    private WebappLogger blcLogger;

    @Override
    public void onCreate() {
        super.onCreate();
        Logger2.debug(TAG, "onCreate");
        appContext = getApplicationContext();
        cpaLogger = new MobileAgentWrapper(appContext);
        // setEnabled(false) is called on the factory right after the logger is created, and the
        // same call follows creation in WebAppLogTrigger.
        blcLogger = WebappLoggerFactory.create(appContext);
        WebappLoggerFactory.setEnabled(false);
        // This app id is only a default; setBlcLogAid replaces it on blcLogger.
        blcLogger.setAppId("108ViaFlyWeb");
    }

    @Override
    public void onStart(Intent intent, int startId) {
        super.onStart(intent, startId);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return new LogBinder();
    }

    /**
     * Each method checks its logger for null before use, so calls that arrive before onCreate has
     * run do nothing instead of throwing.
     */
    public class LogBinder extends WebAppLogServiceInterface.Stub {

        @Override
        public void recordOperation(String opCode, long durationms, String jsonParam) throws RemoteException {
            if (blcLogger != null) {
                blcLogger.recordSuccess(opCode, durationms, jsonParam);
            }
        }

        @Override
        public String getListenOperation(String listenOpCode, long timeout) throws RemoteException {
            if (cpaLogger != null) {
                return cpaLogger.getListenOperation(listenOpCode, timeout);
            }
            // The caller gets null when cpaLogger was never created.
            return null;
        }

        @Override
        public void uploadLogs() throws RemoteException {
            if (blcLogger != null) {
                blcLogger.triggerUpload();
            }
        }

        @Override
        public void setBlcUid(String uid) throws RemoteException {
            if (TextUtils.isEmpty(uid)) {
                return;
            }
            Logger2.debug(TAG, "setBlcLogUid uid = " + uid);
            if (blcLogger != null) {
                blcLogger.setBlcUid(uid);
            }
            if (cpaLogger != null) {
                cpaLogger.setBlcUid(uid);
            }
        }


        @Override
        public void setBlcLogAid(String aid) throws RemoteException {
            if (TextUtils.isEmpty(aid)) {
                return;
            }
            Logger2.debug(TAG, "setBlcLogAid aid = " + aid);
            if (blcLogger != null) {
                blcLogger.setAppId(aid);
            }
        }


        @Override
        public void setPackageName(String pkgName) throws RemoteException {
            if (TextUtils.isEmpty(pkgName)) {
                return;
            }
            Logger2.debug(TAG, "setBlcLogPackage packagName = " + pkgName);
            if (blcLogger != null) {
                blcLogger.setPackageName(pkgName);
            }
            if (cpaLogger != null) {
                cpaLogger.setPackageName(pkgName);
            }
        }


        @Override
        public void setVersionInfo(String vName, String vCode) throws RemoteException {
            // Both parts are required; if either is empty, neither logger's version changes.
            if (TextUtils.isEmpty(vName) || TextUtils.isEmpty(vCode)) {
                return;
            }
            Logger2.debug(TAG, "setBlcLogVersion versionName = " + vName + " versionCode = " + vCode);
            if (blcLogger != null) {
                blcLogger.setVersion(vName, vCode);
            }
            if (cpaLogger != null) {
                cpaLogger.setVersionInfo(vName, vCode);
            }
        }

        @Override
        public void setDownloadFrom(String df) throws RemoteException {
            if (TextUtils.isEmpty(df)) {
                return;
            }
            Logger2.debug(TAG, "setBlcLogDf downloadFrom = " + df);
            if (blcLogger != null) {
                // The download source is stored as blcLogger's channel, and cpaLogger does not
                // receive it.
                blcLogger.setChannel(df);
            }
        }
    }
}
