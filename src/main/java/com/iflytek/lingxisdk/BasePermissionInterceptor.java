/*
 * Checks a list of permissions, asks for the missing ones through PermissionActivityLauncher and
 * reports the final status of each one to a PermissionListener. The constructor registers a
 * broadcast receiver immediately. start records each permission's current status in resultMap. It
 * then either launches the request or, when everything is already granted, reports at once. The
 * receiver merges the statuses carried by the result broadcast into resultMap and calls
 * handleResult, which notifies the listener, unregisters the receiver and calls destroy.
 */
package com.iflytek.lingxisdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

import com.iflytek.common.permission.sdk23.entity.PermissionEntity;
import com.iflytek.common.permission.sdk23.entity.PermissionStatus;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Each instance serves one request; once handleResult has run, the receiver is gone and later
 * broadcasts are not seen.
 */
public class BasePermissionInterceptor extends AbstractPermissionInterceptor {

    private static final String tag = "BasePermissionInterceptor";

    private Context context;
    private List<String> permissions;
    private PermissionListener listener;
    /**
     * This flag is per instance, so each instance registers its own receiver at most once.
     */
    private boolean receiverRegistered = false;        //用于标明广播是否已注册
    /**
     * Keyed by permission name, so a permission listed twice leaves only one entry; the listener
     * receives these values.
     */
    private ConcurrentHashMap<String, PermissionEntity> resultMap;
    /**
     * Launch time handed to PermissionActivityLauncher along with the denied list.
     */
    private long requestTime;

    private PermissionResultReceiver receiver;

    public BasePermissionInterceptor(Context context, List<String> permissions, PermissionListener
            permissionListener) {
        this.context = context;
        this.permissions = permissions;
        this.listener = permissionListener;
        registerReceiver();
        resultMap = new ConcurrentHashMap<>();
    }

    @Override
    public void start() {
        checkAndRequest();
    }

    /**
     * 检查并申请权限
     */
    private void checkAndRequest() {
        ViaFlyLog.logInfo(tag, "start");
        // With a null context or an empty list, only a log line is written and the listener is
        // never called.
        if (context != null && !ListUtils.isNullOrEmpty(permissions)) {
            ArrayList<String> deniedList = new ArrayList<>();
            for (String permission : permissions) {
                PermissionStatus status = PermissionChecker.checkPermission(context, permission);
                PermissionEntity entity = new PermissionEntity();
                entity.setAction(permission);
                entity.setStatus(status);
                resultMap.put(permission, entity);
                ViaFlyLog.logInfo(tag, "start | permission = " + permission + ", status = " + status);
                // Any status other than granted, including denied and unrationale, is requested
                // again.
                if (status != PermissionStatus.granted) {
                    deniedList.add(permission);
                }
            }

            if (!ListUtils.isNullOrEmpty(deniedList)) {
                ViaFlyLog.logInfo(tag, "start | deniedList is not empty, start request " +
                        "permissions");
                requestPermissions(deniedList);
            } else {
                // When every permission is already granted, the listener gets the result directly
                // and no activity is launched.
                handleResult();
            }
        } else {
            ViaFlyLog.logInfo(tag, "start | context or permissions is null");
        }
    }

    /**
     * 发起权限申请
     */
    private void requestPermissions(ArrayList<String> deniedPermissions) {
        ViaFlyLog.logInfo(tag, "startRequestPermission");
        if (!ListUtils.isNullOrEmpty(deniedPermissions)) {
            requestTime = System.currentTimeMillis();
            PermissionActivityLauncher.startPermissionRequest(context, deniedPermissions,
                    requestTime);
        }
    }

    /**
     * 处理权限申请结果
     */
    private void handleResult() {
        ViaFlyLog.logInfo(tag, "handleResult");
        if (listener != null) {
            List<PermissionEntity> results = new ArrayList<>(resultMap.values());
            listener.onResult(results);
        }
        // The flag prevents a second unregister, which Android rejects with
        // IllegalArgumentException.
        if (receiverRegistered) {
            context.unregisterReceiver(receiver);
            receiverRegistered = false;
        }
        // In AbstractPermissionInterceptor, destroy only logs.
        destroy();
    }

    /**
     * 注册广播接收器
     */
    private void registerReceiver() {
        if (!receiverRegistered) {
            IntentFilter filter = new IntentFilter();
            filter.addAction("com.iflytek.lingxi.webapp.permission.notify.result");
            receiver = new PermissionResultReceiver();
            // From API 33 an export flag can be passed; RECEIVER_NOT_EXPORTED keeps broadcasts
            // from other apps away from this receiver.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                context.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
            } else {
                context.registerReceiver(receiver, filter);
            }
            receiverRegistered = true;
        }
    }

    /**
     * 权限申请结果事件接收器
     */
    class PermissionResultReceiver extends BroadcastReceiver {

        private PermissionResultReceiver() {
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            //校验
            if (intent == null || intent.getAction() == null) {
                return;
            }
            String action = intent.getAction();
            if (action.equals("com.iflytek.lingxi.webapp.permission.notify.result")) {
                ViaFlyLog.logInfo(tag, "PermissionBroadcastReceiver onReceive, intent's " +
                        "action " + action);
                // getSerializableExtra returns null when the extra is missing, and that case goes
                // to the empty branch below.
                List<PermissionEntity> event = (List<PermissionEntity>) intent.getSerializableExtra
                        ("result");
                if (!ListUtils.isNullOrEmpty(event)) {
                    for (PermissionEntity entity : event) {
                        String permission = entity.getAction();
                        // Only permissions this instance asked about are updated. Entries for
                        // other permissions are ignored, and permissions missing from the
                        // broadcast keep the status recorded in start.
                        PermissionEntity entityInMap = resultMap.get(permission);
                        if (entityInMap != null) {
                            entityInMap.setStatus(entity.getStatus());
                        }
                    }
                    handleResult();

                } else {
                    ViaFlyLog.logInfo(tag, "isEventValid | event's permissions or " +
                            "grantResults is null");
                    // An empty or missing result still completes the request and reports the
                    // statuses recorded in start.
                    handleResult();
                }
            }
        }

    }

}
