/*
 * Holds the mutable state of one app download: fixed status codes, the source URL, the package
 * name, the progress percentage, the total size, the resulting file and whether to install
 * automatically. The download manager and its listeners read and write these public fields from
 * different threads.
 */
package com.jx.cmcc.ict.ibelieve.thread;

import android.graphics.drawable.Drawable;
import android.os.Environment;

import java.io.File;

/**
 * 应用下载任务
 *
 */
public class AppDownloadTask {

    public static final int STATUS_PRE_DOWNLOAD = 0;

    public static final int STATUS_DOWNLOADING = 1;

    public static final int STATUS_DOWNLOADED_SUCCESS = 2;

    public static final int STATUS_DOWNLOADED_FAILED = 3;

    public static final int STATUS_OPEN = 4;

    public static final int STATUS_UPDATE = 5;

    public static final int STATUS_WAITING_DOWNLOAD = 6;

    public static final int STATUS_CANCELLING = 7;

    public int status = STATUS_PRE_DOWNLOAD;

    public String appName;

    public String downLoadUrl;

    public Drawable appImageDrawable;

    public String appImageUrl;

    public String packageName;

    public int downloadedPecentage;

    public File downloadFile;

    public long appTotalSize;

    public boolean autoInstall;
    
    public String id;

    private File downloadDir;

    public AppDownloadTask() {
        super();
        // Every task uses the same directory under external storage; getPath drops the trailing
        // slash, giving a path ending in woxin/download.
        downloadDir = new File(Environment.getExternalStorageDirectory(),
                "woxin/download/");
    }

    public String getDownloadDir() {
        return downloadDir.getPath();
    }

}
