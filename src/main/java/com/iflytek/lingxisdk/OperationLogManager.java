/*
 * Buffers operation log lines in memory, writes them to a file in the app's files directory, and
 * uploads them in batches. A dedicated HandlerThread runs an OperationLogHandler that receives
 * numbered messages posted here; the static methods taking a manager give that handler access to
 * private state. pendingLogs is shared between callers of addLog and the handler thread, so each
 * access synchronizes on it. Until initUploader creates the file and uploader, flushing and
 * uploading return early and queued lines stay in memory.
 */
package com.iflytek.lingxisdk;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.HandlerThread;
import android.os.Looper;

import java.util.ArrayList;

import unnamed.OperationLogHandler;
import unnamed.OperationLogProxyConfig;
import unnamed.OperationLogUploadListener;

/**
 * Operation log management.
 */
public final class OperationLogManager {

    private ArrayList pendingLogs;  // 待写入文件的日志
    private LogFile fileLog;

    private Context context;
    private Uploader uploader;

    private ConfigManager configManager;
    private String logDir;
    private OperationLogHandler handler;
    private Looper looper;
    private UploadListener uploadListener = new OperationLogUploadListener(this);
    private ProxyConfig networkListener = new OperationLogProxyConfig(this);

    public OperationLogManager(Context context, ConfigManager configManager) {
        // Only the application context is kept, while the files directory is read from the passed
        // context.
        this.context = context.getApplicationContext();
        this.configManager = configManager;
        this.logDir = context.getFilesDir().getAbsolutePath();

        HandlerThread thread = new HandlerThread("OperationLogManager", 2);
        thread.start();
        // getLooper blocks until the thread has started its looper, so the handler below is bound
        // to a live queue.
        looper = thread.getLooper();
        this.handler = new OperationLogHandler(this, looper);
        pendingLogs = new ArrayList();
        // Message 0 is posted right after the handler is created.
        handler.sendMessage(handler.obtainMessage(0));
    }

    public static Uploader getUploader(OperationLogManager logManager) {
        return logManager.uploader;
    }

    /**
     * Check whether network is available.
     *
     * @return
     *  true if network is available or cannot be determined,
     *  false if there is no active network.
     */
    private static boolean isNetworkAvailable(Context context) {

        // Returns false only when there is no active network or it is not connected; a missing
        // ConnectivityManager or any exception counts as available.
        try {
            ConnectivityManager conn = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);

            if (conn != null) {
                NetworkInfo network = conn.getActiveNetworkInfo();

                if (network != null) {
                    Logger2.debug("OperationLogManager", "get network type = " + network.isConnected());
                    return (network.isConnected());
                } else {
                    return (false);
                }
            }
        } catch (Exception e) {
            Logger2.error("OperationLogManager", "", e);
        }
        return (true);
    }

    /**
     * 将log写入文件
     */
    private void flushOpLog() {

        if (fileLog == null) {
            Logger2.debug("OperationLogManager", "onMsgFlushOpLog mFileLog null");
            return;
        }

        synchronized (pendingLogs) {
            // A file above 2000 lines is passed to deleteLine2 with 1000; this is checked once per
            // flush, before the new lines are written.
            if (fileLog.getLineCount() > 2000) {
                fileLog.deleteLine2(1000);
                TimedLog.debug("OperationLogManager", "flushOpLog > MAX_SAVE_LINES DELETE 1/2 old.");
            }

            for (String tmpLine : (ArrayList<String>) pendingLogs) {
                // Lines that are null or at most one character are skipped, yet the whole queue is
                // cleared below.
                if (tmpLine != null && tmpLine.length() > 1
                        && fileLog != null) {
                    int totalLine = fileLog.appendLine(tmpLine);
                    TimedLog.debug("OperationLogManager", "flushOpLog OK LINE=" + totalLine);
                }
            }
            pendingLogs.clear();
        }
    }

    /**
     * 初始化日志文件和上传器
     */
    public static void initUploader(OperationLogManager logManager) {
        logManager.fileLog = new LogFile(logManager.logDir + "/lingxi_sdk_op.log");
        UploadListener listener = logManager.uploadListener;
        ProxyConfig proxyConfig = logManager.networkListener;
        ClientInfo2 clientInfo = logManager.configManager.getClientInfo();
        // The upload address is read from ServerUrl under the key uplog.url, with a built-in
        // default.
        String url = com.jx.cmcc.ict.ibelieve.network.ServerUrl.get("uplog.url", "http://uplog.example/ossp/uplog.aspx");
        logManager.uploader = new OpLogUploader(listener, proxyConfig, clientInfo, url);
        Logger2.debug("OperationLogManager", "UPLOG_URL " + url);
    }

    /**
     * 上传日志
     */
    public static void uploadLog(OperationLogManager logManager) {
        if (logManager.fileLog == null) {
            Logger2.debug("OperationLogManager", "onMsgUploadLog mFileLog null");
            return;
        } else if (!isNetworkAvailable(logManager.context)) {
            Logger2.info("OperationLogManager", "onMsgUploadLog network error");
            return;
        }
        logManager.flushOpLog();
        // 读取文件
        int fileNumber = 0;
        // A positive last upload time marks an upload still running; no new batch is read until it
        // is set back to zero.
        if (logManager.fileLog.getLastUploadTime() > 0) {
            Logger2.info("OperationLogManager", "startUpload is uploading.");
            return;
        } else { // 上次上传时间为0，当前没有正在进行的上传
            ArrayList fileLogs = new ArrayList();
            ArrayList readFileLists = logManager.fileLog.readLines();
            if (readFileLists != null) {
                fileNumber = readFileLists.size();
                fileLogs.addAll(readFileLists);
            }
            if (fileLogs.size() <= 0) {
                Logger2.debug("OperationLogManager", "onMsgUploadLog no fileLogs");
                return;
            }
            // Stores the batch size and the time returned by the uploader; if that time is
            // positive, later calls return early as above.
            long upTime = logManager.uploader.upload(fileLogs);
            logManager.fileLog.setUploadCount(fileNumber);
            logManager.fileLog.setLastUploadTime(upTime);
        }
    }

    /**
     * 写入文件
     */
    public static void handleFlush(OperationLogManager logManager) {
        logManager.flushOpLog();
    }

    public static LogFile getFileLog(OperationLogManager logManager) {
        return logManager.fileLog;
    }

    public final void scheduleUpload() {
        // Drops any pending message 1 and posts message 3 after 2000 ms.
        handler.removeMessages(1);
        handler.sendEmptyMessageDelayed(3, 2000);
    }

    /**
     * Queue a log line for writing to the log file.
     *
     * @param content
     *  Contents to write into log file.
     */
    public final void addLog(String content) {
        // Each line is also passed to Logger2.writeToFile before queuing.
        Logger2.writeToFile("/lingxi_sdk_op.log", content);
        synchronized (pendingLogs) {
            pendingLogs.add(content);
            // pendingLogs已经大于等于5条数据
            if (pendingLogs.size() >= 5) {
                handler.sendEmptyMessage(2);
            }
            handler.sendEmptyMessageDelayed(1,
                    3000L);
        }
    }

    public static OperationLogHandler getHandler(OperationLogManager logManager) {
        return logManager.handler;
    }

    public static Context getContext(OperationLogManager logManager) {
        return logManager.context;
    }

    public static ConfigManager getConfigManager(OperationLogManager logManager) {
        return logManager.configManager;
    }

}
