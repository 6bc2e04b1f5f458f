/*
 * Runs the Android runtime permission request for a list of permissions passed in the Intent, then
 * broadcasts the status of every listed permission together with the caller's request code.
 * onCreate reads the extras and finishes at once below Marshmallow or when the list is missing or
 * empty. If nothing is missing, the result is broadcast at once; otherwise the system dialog is
 * shown and onRequestPermissionsResult sends the result and finishes. onDestroy sends the result
 * too if it was never sent, and the resultNotified flag keeps that to one broadcast.
 */
package com.iflytek.viafly;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.Window;

import com.iflytek.common.permission.sdk23.entity.PermissionEntity;
import com.iflytek.common.permission.sdk23.entity.PermissionStatus;
import com.iflytek.lingxisdk.AndroidVersionUtils;
import com.iflytek.lingxisdk.ListUtils;
import com.iflytek.lingxisdk.PermissionChecker;
import com.iflytek.lingxisdk.ViaFlyLog;

import java.util.ArrayList;

public class RequestPermissionActivity extends Activity {
    private final static String ACTIVITY_TAG = "RequestPermissionActivity";

    /**
     * Set by notifyResult so that onDestroy does not send a second broadcast after a normal
     * finish.
     */
    private volatile boolean resultNotified = false;

    private ArrayList<String> permissions;

    /**
     * Returned unchanged in the broadcast so receivers can match a result to their request; it is
     * 0 when the extra is missing.
     */
    private long requestCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ViaFlyLog.logInfo(ACTIVITY_TAG, "onCreate | threadId = " + Thread.currentThread().getId());
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The window has no title and a fully transparent ARGB background, so the permission
        // dialog is the only thing shown.
        getWindow().setBackgroundDrawable(new ColorDrawable(0x00000000));

        if (AndroidVersionUtils.isAtLeastMarshmallow()) {
            // 解析Intent参数
            boolean readArgsSuccess = readPermissionsFromIntent(getIntent());
            if (readArgsSuccess) {
                // 检查并请求权限
                requestMissingPermissions();
            } else {
                finish();
            }
        } else {
            finish();
        }

    }

    // 解析Intent参数
    private boolean readPermissionsFromIntent(Intent intent) {
        if (intent != null) {
            permissions = intent.getStringArrayListExtra("extra_permissions");
            requestCode = intent.getLongExtra("extra_permission_request_code", 0);
            // True only for a non-null, non-empty list; otherwise onCreate finishes and
            // notifyResult sends nothing, because the list is empty.
            return !(ListUtils.isNullOrEmpty(permissions));
        }

        return false;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        ViaFlyLog.logInfo(ACTIVITY_TAG, "onNewIntent");
        super.onNewIntent(intent);
    }

    @Override
    protected void onResume() {
        ViaFlyLog.logInfo(ACTIVITY_TAG, "onResume");
        super.onResume();
    }

    @TargetApi(Build.VERSION_CODES.M)
    private void requestMissingPermissions() {
        // 收集尚未授予的权限
        ArrayList<String> tmpPermissions = new ArrayList<String>();

        for (String permission : permissions) {
            // A code of 0 counts as granted; any other code puts the permission on the request
            // list.
            int grantState = PermissionChecker.checkPermissionCode(this, permission);
            if (grantState != 0) {
                tmpPermissions.add(permission);
            }
        }
        // When everything is already granted, no dialog is shown and the result goes out at once.
        // Otherwise the missing permissions are requested under code 101.
        if (ListUtils.isNullOrEmpty(tmpPermissions)) {
            notifyResult();
            finish();
        } else if (AndroidVersionUtils.isAtLeastMarshmallow()) {
            // 请求权限
            requestPermissions(tmpPermissions.toArray(new String[tmpPermissions.size()]),
                    101);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        ViaFlyLog.logInfo(ACTIVITY_TAG, "onRequestPermissionsResult ");
        // Only 101, the code passed in requestMissingPermissions, is handled; results for any
        // other code are ignored.
        switch (requestCode) {
            case 101:
                notifyResult();
                finish();
                break;
            default:
                break;
        }

    }

    private void notifyResult() {
        if (ListUtils.isNullOrEmpty(permissions)) {
            return;
        }

        // Set before the broadcast is built, so onDestroy skips its own call even if building the
        // broadcast fails.
        resultNotified = true;

        ViaFlyLog.logInfo(ACTIVITY_TAG, "notifyResult");

        ArrayList<PermissionEntity> list = new ArrayList<PermissionEntity>();

        // Status is checked again for each originally listed permission, including those granted
        // before the dialog, rather than taken from grantResults.
        for (String permission : permissions) {
            PermissionStatus status = PermissionChecker.checkPermission(this, permission);
            PermissionEntity entity = new PermissionEntity();
            entity.setAction(permission);
            entity.setStatus(status);
            list.add(entity);
        }

        Intent intent = new Intent();
        intent.setAction("com.iflytek.lingxi.webapp.permission.notify.result");
        intent.putExtra("result", list);
        intent.putExtra("extra_permission_request_code", requestCode);
        sendBroadcast(intent);
    }

    @Override
    protected void onDestroy() {
        ViaFlyLog.logInfo(ACTIVITY_TAG, "onDestroy | threadId = " + Thread.currentThread().getId());
        // Covers an activity destroyed before any result was sent, such as one closed during the
        // dialog, so the receiver still gets a broadcast.
        if (!resultNotified) {
            notifyResult();
        }
        super.onDestroy();
    }

    @Override
    protected void onStop() {
        super.onStop();
        ViaFlyLog.logInfo(ACTIVITY_TAG, "onStop");
    }
}
