/*
 * Wraps android.util.Log behind one static switch that is off by default: each log method returns
 * Log's result when enabled and 0 otherwise. writeToFile appends a line to a named file in the
 * ViaFly folder on external storage, also only when enabled.
 */
package com.iflytek.lingxisdk;

import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class Logger2 {

  protected static boolean enabled = false;
  /**
   * Read once when the class loads; logDir keeps that path for the life of the process.
   */
  private final static String externalDir = Environment.getExternalStorageDirectory().getPath();
  public final static String logDir = externalDir + "/ViaFly/";

  public static void setEnabled(boolean enabledOrNot) {
    enabled = enabledOrNot;
  }

  public static boolean isEnabled() {
    return enabled;
  }

  public static int debug(String tag, String msg) {
    return enabled ? Log.d(tag, msg) : 0;
  }

  public static int debug(String tag, String msg, Throwable tr) {
    return enabled ? Log.d(tag, msg, tr) : 0;
  }

  public static int info(String tag, String msg) {
    return enabled ? Log.i(tag, msg) : 0;
  }

  public static int info(String tag, String msg, Throwable tr) {
    return enabled ? Log.i(tag, msg, tr) : 0;
  }

  public static int warn(String tag, String msg) {
    return enabled ? Log.w(tag, msg) : 0;
  }

  public static int warn(String tag, String msg, Throwable tr) {
    return enabled ? Log.w(tag, msg, tr) : 0;
  }

  public static int error(String tag, String msg) {
    return enabled ? Log.e(tag, msg) : 0;
  }

  public static int error(String tag, String msg, Throwable tr) {
    return enabled ? Log.e(tag, msg, tr) : 0;
  }

  public static void writeToFile(String fileName, String text) {
    if (!enabled) return;
    File dir = new File(logDir);
    File log = new File(logDir + fileName);
    FileOutputStream fos = null;
    try {
      // mkdirs creates any missing folders and just returns false when they exist; opening with
      // append true keeps earlier lines.
      dir.mkdirs();
      fos = new FileOutputStream(log, true);
      fos.write(text.getBytes());
      fos.write('\n');
      fos.close();
    } catch (IOException e) {
      // IO failures are logged through error with the exception rather than thrown to the caller.
      error("", "", e);
    } finally {
      if (fos != null) {
        try {
          fos.close();
        } catch (IOException e) {
          e.printStackTrace();
        }
      }
    }
  }

  public static void writeToFile(String fileName, String text, Throwable tr) {
    // The stack trace text is appended straight after text, with no separator, and written as one
    // entry.
    writeToFile(fileName, text + Log.getStackTraceString(tr));
  }
}
