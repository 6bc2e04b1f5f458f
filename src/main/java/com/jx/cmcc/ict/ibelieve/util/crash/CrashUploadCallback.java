/*
 * Ends the whole app as soon as an asynchronous task reports that it has finished, whatever
 * content or result code it passes in.
 */
package com.jx.cmcc.ict.ibelieve.util.crash;

import com.jx.cmcc.ict.ibelieve.interfaces.IsLoadAsyncTaskOverListener;

class CrashUploadCallback implements IsLoadAsyncTaskOverListener {

    final CrashHandler crashHandler;

    CrashUploadCallback(CrashHandler crashHandler) {
        this.crashHandler = crashHandler;
    }

    @Override
    public void loadComplete(String content, String resultCode, String resultMsg) {
        // 退出程序
        android.os.Process.killProcess(android.os.Process.myPid());
        // Backup exit with status 1, in case the process is still running after killProcess.
        System.exit(1);
    }
}
