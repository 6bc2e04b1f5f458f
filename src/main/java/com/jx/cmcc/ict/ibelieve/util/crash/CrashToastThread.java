/*
 * Shows a short crash-and-exit notice as a Toast from a separate worker thread.
 */
package com.jx.cmcc.ict.ibelieve.util.crash;

import android.os.Looper;
import android.widget.Toast;

class CrashToastThread extends Thread {

    final CrashHandler crashHandler;

    CrashToastThread(CrashHandler crashHandler) {
        this.crashHandler = crashHandler;
    }

    @Override
    public void run() {
        // 使用 Toast来显示异常信息
        Looper.prepare();
        Toast.makeText(crashHandler.context, "很抱歉,程序出现异常,即将退出", Toast.LENGTH_SHORT).show();
        // Blocks this thread to run the message queue the Toast needs, and nothing in this class
        // ever quits it.
        Looper.loop();
    }
}
