package com.iflytek.lingxisdk;

import android.content.Context;

final class PermissionChecker2 {
    static boolean hasPermission(Context ctx,String paramString) {
        boolean bl = true;
        try {

            if(ctx.checkCallingOrSelfPermission(paramString) == -1) {
                bl = false;
            }

            return bl;
        } catch (Exception ex) {
            return bl;
        }

    }
}
