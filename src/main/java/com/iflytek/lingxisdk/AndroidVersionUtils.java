/*
 * Reports whether the device runs Android 6.0 (API 23) or newer.
 */
package com.iflytek.lingxisdk;

import android.os.Build;

public class AndroidVersionUtils
{
    public static final boolean isAtLeastMarshmallow()
    {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }
}
