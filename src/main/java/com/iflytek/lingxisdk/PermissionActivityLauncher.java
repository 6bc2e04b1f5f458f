/*
 * Opens RequestPermissionActivity with a list of permissions and a request id. It does so only for
 * a non-null context, a non-empty list and Android 6.0 or later.
 */
package com.iflytek.lingxisdk;

import android.content.Context;
import android.content.Intent;

import com.iflytek.viafly.RequestPermissionActivity;

import java.util.ArrayList;

public class PermissionActivityLauncher {

    public static void startPermissionRequest(Context context,
            ArrayList<String> permissions, long requestID) {

        if (context == null || ListUtils.isNullOrEmpty(permissions)) {
            return;
        }

        // Below API 23 nothing is started.
        if (!AndroidVersionUtils.isAtLeastMarshmallow()) {
            return;
        }

        try {
            Intent intent = new Intent(context, RequestPermissionActivity.class);
            intent.putStringArrayListExtra("extra_permissions", permissions);
            intent.putExtra("extra_permission_request_code", requestID);
            // NEW_TASK lets a non-Activity context start the activity; launch failures are logged,
            // not thrown.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                    | Intent.FLAG_ACTIVITY_CLEAR_TOP);

            context.startActivity(intent);

        } catch (Exception e) {
            ViaFlyLog.logException("ActivityJumper",
                    "startScheduleEdit | error ", e);
        }
    }
}
