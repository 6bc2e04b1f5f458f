/*
 * Returns false only when the context reports PERMISSION_DENIED for the permission, checked
 * against the calling process or this app. Any exception from the check returns true.
 */
package com.iflytek.lingxisdk;

import android.content.Context;
import android.content.pm.PackageManager;

final class PermissionChecker2 {
    static boolean hasPermission(Context ctx,String permission) {
        boolean bl = true;
        try {

            if(ctx.checkCallingOrSelfPermission(permission) == PackageManager.PERMISSION_DENIED) {
                bl = false;
            }

            return bl;
        } catch (Exception ex) {
            return bl;
        }

    }
}
