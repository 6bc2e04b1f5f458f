/*
 * Singleton that binds to WebAppLogService and forwards statistics calls to it through the
 * WebAppLogServiceInterface binder. Binding, unbinding, op-log appends and upload triggers are
 * posted as messages to a Handler on the thread that first created the controller. CPA logs and
 * the setLogBlc* setters instead call the service directly on the caller's thread. service stays
 * null until onServiceConnected, so a call made before the connection binds if needed and is then
 * dropped. setListener starts the binding, and scheduleUnbind releases it two seconds later.
 */
package com.iflytek.lingxisdk;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.RemoteException;
import android.text.TextUtils;

import com.iflytek.viafly.log.WebAppLogService;

/**
 * 站点App日志统计器
 * 
 */
public final class WebAppLogController {
    
    /**
     * Created by the first getInstance call; later calls return the same instance and ignore their
     * context.
     */
    private static WebAppLogController instance = null;
    
    /**
     * Holds the context from that first call, used for every bindService and unbindService.
     */
    private static Context appContext = null;
    
    /**
     * Volatile because it is read and written both on caller threads, through the direct setters,
     * and on the handler thread.
     */
    private volatile boolean bound = false;
    
    private LogServiceListener listener;
    
    /**
     * Binder proxy set in onServiceConnected and cleared by MSG_SERVICE_DISCONNECTED; while it is
     * null, calls skip the service.
     */
    private WebAppLogServiceInterface service;
    
    /**
     * Serialises appendOpLog, appendMobileCpaLog and triggerUpload across calling threads.
     */
    private Object lock = new Object();
    
    /**
     * Built with the no-argument constructor, so it runs on the looper of the thread that
     * constructs the controller; that thread must therefore have a looper.
     */
    private Handler handler = new Handler(){
        
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
            case MSG_BIND: {
                Logger2.debug(TAG, "MSG_BIND");
                bindLogService();
                break;
            }
            case MSG_UNBIND: {
                Logger2.debug(TAG, "MSG_UNBIND");
                // Once the listener is cleared, a later connection is not reported unless
                // setListener is called again.
                if (bound) {
                    unbindLogService();
                }
                listener = null;
                break;
            }
            case MSG_APPEND_OPLOG: {
                Logger2.debug(TAG, "MSG_APPEND_OPLOG");
                // The instanceof test also rejects null, and a failed append is logged so the
                // handler keeps running.
                if (msg.obj != null && msg.obj instanceof LogInfo) {
                    try {
                        LogInfo info = (LogInfo) msg.obj;
                        appendOpLogImpl(info.opCode, info.timeStamp, info.auditId);
                    } catch (Exception e) {
                        Logger2.error(TAG, "", e);
                    }
                }
                break;
            }
            case MSG_TRIGGER_UPLOAD: {
                Logger2.debug(TAG, "MSG_TRIGGER_UPLOAD");
                triggerUploadImpl();
                break;
            }
            case MSG_SERVICE_CONNECTED: {
                Logger2.debug(TAG, "MSG_SERVICE_CONNECTED");
                if (listener != null) {
                    listener.onLogServiceConnected();
                }
                break;
            }
            case MSG_SERVICE_DISCONNECTED: {
                Logger2.debug(TAG, "MSG_SERVICE_DISCONNECTED");
                // bound stays true, so bindLogService returns early until an unbind resets it;
                // calls made in the meantime skip the service.
                service = null;
                break;
            }
            }
        };
    };
    
    private final static int MSG_BIND = 0; 
    

    
    private final static int MSG_UNBIND = 1;
    
    private final static int MSG_APPEND_OPLOG = 2;
    
    private final static int MSG_TRIGGER_UPLOAD = 4;
    
    private final static int MSG_SERVICE_CONNECTED = 5;
    
    private final static int MSG_SERVICE_DISCONNECTED = 6;
    
    /**
     * 获取WebAppLogController实例
     * 
     * @param context
     * @return
     */
    public static WebAppLogController getInstance(Context context){
        if (instance == null) {
            instance = new WebAppLogController(context);
        }
        return instance;
    }
    
    /**
     * 设置日志服务连接监听器
     * 
     * @param listener
     */
    public void setListener(LogServiceListener listener){
        // A null listener keeps the current one; binding is requested either way.
        if (listener != null) {
            this.listener = listener;
        }
        handler.sendEmptyMessage(MSG_BIND);
    }
    

    /**
     * 延迟2秒解绑日志统计服务
     */
    public void scheduleUnbind(){
        // A later setListener does not cancel this pending unbind. Its bind is a no-op while still
        // bound, and the unbind then runs and clears the listener.
        handler.sendEmptyMessageDelayed(MSG_UNBIND, 2000);
    }
    
    /**
     * 添加Oplog
     * 
     * @param opCode
     * @param timeStamp
     * @param auditID
     */
    public void appendOpLog(String opCode, long timeStamp, String auditID){
        // Empty codes are rejected on the caller's thread before anything is queued.
        if (TextUtils.isEmpty(opCode)) {
            Logger2.info(TAG, "appendOpLog opCode is empty");
            return;
        }
        synchronized (lock) {
            LogInfo logInfo = new LogInfo();
            logInfo.opCode = opCode;
            logInfo.timeStamp = timeStamp;
            logInfo.auditId = auditID;
            Message message = handler.obtainMessage();
            message.what = MSG_APPEND_OPLOG;
            message.obj = logInfo;
            handler.sendMessage(message);
        }
    }
    
    /**
     * 添加cpaoplog
     * 
     * @param cpaCode
     * @param timeStamp
     */
    public String appendMobileCpaLog(String cpaCode,long timeStamp){
        if (TextUtils.isEmpty(cpaCode)) {
            Logger2.info(TAG, "appendMobileCpaLog cpaCode is empty");
            return null;
        }
        synchronized (lock) {
            // Runs synchronously so the service's return value can be handed back; returns null if
            // the service is not yet connected or the call fails.
            return appendCpaLogImpl(cpaCode, timeStamp);
        }
    }
    
    /**
     * 主动触发上传日志
     */
    public void triggerUpload(){
        synchronized (lock) {
            handler.sendEmptyMessage(MSG_TRIGGER_UPLOAD);
        }
    }
    
    /**
     * 设置otaBlcAid
     * 
     * @param otaBlcAid
     */
    public void setLogBlcAid (String otaBlcAid) {
        // Binding starts on the caller's thread. The connection arrives asynchronously, so a value
        // set before it arrives is dropped.
        if (!bound) {
            Logger2.debug(TAG, "setLogBlcAid bind flag is false");
            bindLogService();
        }
        if (service != null) {
            try {
                service.setBlcAid(otaBlcAid);
            } catch (RemoteException e) {
                Logger2.error(TAG, "", e);
            }
        }
    }
    
    /**
     * 设置otaBlcUid
     * 
     * @param otaBlcUid
     */
    public void setLogBlcUid (String otaBlcUid) {
        // Same bind-then-call pattern as setLogBlcAid, with the same loss of values set before the
        // connection.
        if (!bound) {
            Logger2.debug(TAG, "setLogBlcUid bind flag is false");
            bindLogService();
        }
        if (service != null) {
            try {
                service.setBlcUid(otaBlcUid);
            } catch (RemoteException e) {
                Logger2.error(TAG, "", e);
            }
        }
    }
    
    /**
     * 设置versionName,versionCode
     * 
     * @param versionName
     * @param versionCode
     */
    public void setLogBlcVersion (String versionName, String versionCode) {
        if (!bound) {
            Logger2.debug(TAG, "setLogBlcVersion bind flag is false");
            bindLogService();
        }
        if (service != null) {
            try {
                service.setBlcVersion(versionName, versionCode);
            } catch (RemoteException e) {
                Logger2.error(TAG, "", e);
            }
        }
    }
    
    /**
     * 设置包名
     * 
     * @param packageName
     */
    public void setLogBlcPackageName (String packageName) {
        if (!bound) {
            Logger2.debug(TAG, "setLogBlcPackageName bind flag is false");
            bindLogService();
        }
        if (service != null) {
            try {
                service.setBlcPackageName(packageName);
            } catch (RemoteException e) {
                Logger2.error(TAG, "", e);
            }
        }
    }
    
    /**
     * 设置渠道信息
     * 
     * @param downloadPath
     */
    public void setLogBlcDownloadFrom (String downloadPath) {
        if (!bound) {
            Logger2.debug(TAG, "setLogBlcDownloadFrom bind flag is false");
            bindLogService();
        }
        if (service != null) {
            try {
                service.setBlcDownloadFrom(downloadPath);
            } catch (RemoteException e) {
                Logger2.error(TAG, "", e);
            }
        }
    }
    
    private WebAppLogController(Context context){
        // The context is stored as given, in a static field.
        appContext = context;
    }
    
    private void bindLogService() {
        // Repeated bind requests are no-ops while bound.
        if (bound) {
            Logger2.info(TAG, "service already bind");
            return;
        }
        try {
            // bound mirrors the result of bindService; an exception leaves it false, so a later
            // call retries.
            bound = appContext.bindService(
                    new Intent(appContext, WebAppLogService.class), connection,
                    Context.BIND_AUTO_CREATE);
        } catch (Exception e) {
            Logger2.error(TAG, "", e);
        }
    }
    
    private void unbindLogService() {
        // Guarded by bound, so unbindService is not called twice for the same binding.
        if (bound == false) {
            Logger2.info(TAG, "service already un bind");
            return;
        }
        try {
            appContext.unbindService(connection);
            // bound is reset only after unbindService returns without error.
            bound = false;
        } catch (Exception e) {
            Logger2.error(TAG, "", e);
        }
    }
    
    private void appendOpLogImpl(String opCode, long timeStamp, String auditID) {
        if (!bound) {
            Logger2.debug(TAG, "appendOplogImpl bind flag is false");
            bindLogService();
        }
        if (service != null) {
            try {
                // A RemoteException is printed, and the op log is not retried.
                service.appendOpLog(opCode, timeStamp, auditID);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }
    
    private String appendCpaLogImpl(String cpaCode, long timeStamp) {
        if (!bound) {
            Logger2.debug(TAG, "appendCpaLogImpl bind flag is false");
            bindLogService();
        }
        if (service != null) {
            try {
                return service.appendCpaLog(cpaCode, timeStamp);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return null;
    }
    
    private void triggerUploadImpl(){
        if (!bound) {
            Logger2.debug(TAG, "triggerUploadImpl bind flag is false");
            bindLogService();
        }
        if (service != null) {
            try {
                // Upload requests made before the connection are dropped, not queued.
                service.triggerUpload();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }
    
    /**
     * 日志服务连接监听器
     * 
     */
    public interface LogServiceListener{
        
        /**
         * 服务连接上时
         */
        void onLogServiceConnected();
    }
    
    /**
     * Receives the connection callbacks; the disconnect and the connection notice are forwarded to
     * the handler so that state and listener changes happen there.
     */
    private ServiceConnection connection = new ServiceConnection() {
        
        @Override
        public void onServiceDisconnected(ComponentName name) {
            Logger2.debug(TAG, "onServiceDisconnected");
            handler.sendEmptyMessage(MSG_SERVICE_DISCONNECTED);
        }
        
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            Logger2.debug(TAG, "onServiceConnected");
            // service is assigned right here rather than through the handler, so direct callers
            // can use it as soon as the proxy exists; the listener is notified afterwards via the
            // handler.
            WebAppLogController.this.service = WebAppLogServiceInterface.Stub.asInterface(service);
            handler.sendEmptyMessage(MSG_SERVICE_CONNECTED);
        }
    };
    
    private final static String TAG = "WebAppLogController";
    
    /**
     * Carries appendOpLog's arguments to the handler thread as the message object.
     */
    class LogInfo{
        
        public String opCode;
        
        public long timeStamp;
        
        public String auditId;
        
        private LogInfo() {}
        
    }
    
}
