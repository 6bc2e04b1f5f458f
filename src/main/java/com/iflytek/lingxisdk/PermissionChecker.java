/*
 * Checks runtime permissions, treating devices below Marshmallow, a null context and an empty
 * permission name as granted.
 */
package com.iflytek.lingxisdk;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import com.iflytek.common.permission.sdk23.entity.PermissionStatus;
import com.iflytek.viafly.util.string.StringUtil;

public class PermissionChecker {

    @TargetApi(Build.VERSION_CODES.M)
    public static PermissionStatus checkPermission(Context context, String permission) {
        if (!AndroidVersionUtils.isAtLeastMarshmallow()) {
            return PermissionStatus.granted;
        } else {
            if (context == null || StringUtil.isEmpty(permission)) {
                return PermissionStatus.granted;
            }
            // checkSelfPermission is reached only on Marshmallow or later, matching the TargetApi
            // annotation.
            int result = context.checkSelfPermission(permission);
            if (result == PackageManager.PERMISSION_GRANTED) {
                return PermissionStatus.granted;
            } else if (context instanceof Activity) {
                boolean ret = ((Activity) context).shouldShowRequestPermissionRationale(permission);
                return ret ? PermissionStatus.denied : PermissionStatus.unrationale;
            } else {
                return PermissionStatus.denied;
            }
        }
    }

    @TargetApi(Build.VERSION_CODES.M)
    public static int checkPermissionCode(Context context, String permission) {
        if (!AndroidVersionUtils.isAtLeastMarshmallow()) {
            return PackageManager.PERMISSION_GRANTED;
        } else if (context == null || StringUtil.isEmpty(permission)) {
            return PackageManager.PERMISSION_GRANTED;
        } else {
            return context.checkSelfPermission(permission);
        }
    }
}
