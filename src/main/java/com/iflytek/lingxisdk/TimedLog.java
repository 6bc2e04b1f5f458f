package com.iflytek.lingxisdk;

import android.os.SystemClock;
import android.util.Log;

/**
 * 带时间打印的日志类
 */
public class TimedLog {

    /** 基准启动时间 */
    private static long startTime = 0;

    /**
     * Appends the milliseconds since the last resetTimer. Before any reset startTime is 0, so the
     * figure is time since boot. For example, a reset at 5000 and a log at 5250 give " T:250".
     */
    private static String appendElapsed(String message) {
        long elapsed = SystemClock.elapsedRealtime() - startTime;
        return message + " T:" + elapsed;
    }

    /**
     * 重置启动时间
     */
    public static void resetTimer() {
        // Only later log calls are affected. The offset is static, so it is shared by every
        // caller.
        startTime = SystemClock.elapsedRealtime();
    }

    /**
     * 打印Debug级别日志（带启动时间）
     * @param tag  声明
     * @param msg  信息
     */
    public static void debug(String tag, String msg) {
        // Nothing is built or printed unless Logger2.enabled is set. The same check guards all
        // four levels.
        if (Logger2.enabled) {
            Log.d(tag, appendElapsed(msg));
        }
    }

    /**
     * 打印Info级别日志（带启动时间）
     * @param tag  声明
     * @param msg  信息
     */
    public static void info(String tag, String msg) {
        if (Logger2.enabled) {
            Log.i(tag, appendElapsed(msg));
        }
    }

    /**
     * 打印Warn级别日志（带启动时间）
     * @param tag  声明
     * @param msg  信息
     */
    public static void warn(String tag, String msg) {
        if (Logger2.enabled) {
            Log.w(tag, appendElapsed(msg));
        }
    }

    /**
     * 打印Error级别日志（带启动时间）
     * @param tag  声明
     * @param msg  信息
     */
    public static void error(String tag, String msg) {
        if (Logger2.enabled) {
            Log.e(tag, appendElapsed(msg));
        }
    }
}
