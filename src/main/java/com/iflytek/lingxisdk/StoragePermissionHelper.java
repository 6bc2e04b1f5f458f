/*
 * Requests the microphone permission and sorts the outcome for a PermissionResultListener. The
 * request goes through PermissionHelper2.requestPermissions, so PermissionHelper2.init must
 * already have run. The results are split by status into denied and unrationale lists. The
 * listener then gets either onAllGranted with the full list or onPermissionDenied with the two
 * lists.
 */
package com.iflytek.lingxisdk;

import android.Manifest;
import android.content.Context;

import com.iflytek.common.permission.sdk23.entity.PermissionEntity;
import com.iflytek.common.permission.sdk23.entity.PermissionStatus;

import java.util.ArrayList;
import java.util.List;

public class StoragePermissionHelper {

    /**
     * 麦克风权限申请
     * @param context
     * @param listener
     */
    public static void requestAudioPermission(final Context context, final
    PermissionResultListener listener) {
        ViaFlyLog.logInfo("StoragePermissionHelper", "handleDownload | threadId = " + Thread
                .currentThread().getId());
        List<String> permissions = new ArrayList<>();
        permissions.add(Manifest.permission.RECORD_AUDIO);
        PermissionHelper2.requestPermissions(context, permissions, new PermissionListener() {
            @Override
            public void onResult(List<PermissionEntity> results) {
                ViaFlyLog.logInfo("StoragePermissionHelper", "request" +
                        ".onRequestPermissionsResult | threadId = " + Thread.currentThread()
                        .getId());
                // A null or empty result calls neither listener method.
                if (!ListUtils.isNullOrEmpty(results)) {
                    List<PermissionEntity> permissionDeniedList = null;
                    List<PermissionEntity> permissionRefuseList = null;
                    // Statuses other than unrationale and denied, such as granted, go into neither
                    // list.
                    for (PermissionEntity result : results) {
                        if (result.getStatus() == PermissionStatus.unrationale) {
                            // Lists are created only when needed, so onPermissionDenied gets null
                            // for a list that stayed empty; a plain denial gives (list, null).
                            if (permissionRefuseList == null) {
                                permissionRefuseList = new ArrayList<PermissionEntity>();
                            }
                            permissionRefuseList.add(result);
                        } else if (result.getStatus() == PermissionStatus.denied) {
                            if (permissionDeniedList == null) {
                                permissionDeniedList = new ArrayList<PermissionEntity>();
                            }
                            permissionDeniedList.add(result);
                        }
                    }

                    // onAllGranted runs only when no entity was denied or unrationale, and it
                    // receives every entity.
                    if (ListUtils.isNullOrEmpty(permissionRefuseList) && ListUtils
                            .isNullOrEmpty(permissionDeniedList)) {
                        // With a null listener the request still runs, but nothing is reported.
                        if (listener != null) {
                            listener.onAllGranted(results);
                        }
                    } else {
                        if (listener != null) {
                            listener.onPermissionDenied(permissionDeniedList, permissionRefuseList);
                        }
                    }
                }

            }
        });
    }

    public interface PermissionResultListener {

        /**
         * 当所有权限授权成功时，调用此回调方法
         */
        public void onAllGranted(List<PermissionEntity> results);

        /**
         * 当权限被拒绝或被拒绝且勾选不再提醒时，回调此方法
         */
        public void onPermissionDenied(List<PermissionEntity> deniedList, List<PermissionEntity>
                unrationaleList);

    }
}
