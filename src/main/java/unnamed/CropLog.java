/*
 * Sends error messages, optionally with a throwable's stack trace, to Android's error log under
 * the android-crop tag.
 */
package unnamed;

import android.util.Log;

public class CropLog {
    private static final String TAG = "android-crop";

    CropLog() {
    }

    public static void logError(String paramString) {
        Log.e("android-crop", paramString);
    }

    public static void logError(String paramString, Throwable paramThrowable) {
        Log.e("android-crop", paramString, paramThrowable);
    }
}
