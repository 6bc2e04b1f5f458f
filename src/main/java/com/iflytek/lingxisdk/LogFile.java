/*
 * Wraps one log file on disk: appends records as lines, reads them back in batches of up to 2000,
 * and trims old lines through FileManager. A cached line count saves recounting the file; zero
 * means unknown and triggers a recount. File access and the count are guarded by a private lock,
 * but the upload bookkeeping fields are plain and unsynchronized.
 */
package com.iflytek.lingxisdk;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.ArrayList;

public final class LogFile {

    private String path;
    private Object lock = new Object();

    /**
     * Upload time and line count of the batch in flight, set by OperationLogManager; a positive
     * time there means an upload is running.
     */
    private long lastUploadTime;
    private int uploadCount; // 上次上传日志行数
    private int lineCount = 0; // 日志行数，用于检测大小（不是文件字节数）

    public LogFile(String path) {
        this.path = path;
    }

    /**
     * One for non-empty text plus one per newline after the first character, so "a\nb" gives 2 and
     * "" gives 0.
     */
    private static int countLines(String block) {
        int total = 0;
        if (block != null) {
            char chars[] = block.toCharArray();
            if (block.length() > 0) {
                total = 1;
            }
            for (int i = 1; i < block.length(); i++) {
                if (chars[i] == '\n') {
                    ++total;
                }
            }
        }
        return total;
    }

    private static ArrayList readFileLines(String absPath) {
        ArrayList lines = new ArrayList();
        File file = null;

        try {
            file = new File(absPath);
            if (!file.exists()) {
                return lines;
            }

            RandomAccessFile rf = new RandomAccessFile(file, "r");

            // The whole file is read into memory as UTF-8 and split on newlines; only the first
            // 2000 lines are returned, and a missing file or an IOException gives an empty list.
            int fileSize = (int) rf.length();
            if (fileSize <= 0){
                Logger2.debug("LogFile", "myReadLines file size == 0");
            }else{
                byte[] data = new byte[fileSize];
                rf.read(data);

                String dataStr = new String(data, "utf-8");
                String[] datas = dataStr.split("\n");

                //每次最多读取2000条
                int max = 2000;
                for (int i = 0; i < max && i < datas.length; i++) {
                    lines.add(datas[i]);
                }
                Logger2.debug("LogFile", "myReadLines size＝" + fileSize + " line=" + lines.size());
            }
            rf.close();
        } catch (IOException e) {
            Logger2.debug("LogFile", "readLines file failed. " + absPath);
        }
        return lines;
    }

    public int deleteLine2(int line) {

        // A negative argument leaves the file untouched and returns the cached count.
        if (line < 0)
            return lineCount;

        boolean isSuc = false;
        synchronized (lock) {
            isSuc = FileManager.deleteLine(path, line);
            if (isSuc) {
                // After a successful delete the count is reloaded from the file rather than
                // adjusted.
                lineCount = FileManager.getFileLineCount(path);
            }
        }
        Logger2.debug("LogFile", "deleteLine(" + line + ")" + path + " FILE_LINE=" + lineCount);
        return lineCount;
    }

    public int appendLine(String newLine) {
        // Null or one-character lines are ignored and the current count is returned.
        if (newLine == null || newLine.length() <= 1)
            return lineCount;

        synchronized (lock) {
            if (lineCount == 0) {
                lineCount = FileManager.getFileLineCount(path);
            }

            // A newline follows each record, and the cached count grows only if the write
            // succeeded.
            boolean isOk = FileManager.appendLine(path, newLine + "\n", false);
            int addedLine = countLines(newLine);
            if (isOk) {
                lineCount += addedLine;
            }
        }
        return lineCount;
    }

    // 按行读取数据
    public ArrayList readLines() {
        synchronized (lock) {
            return (readFileLines(path));
        }
    }

    public final void setLastUploadTime(long aTime) {
        lastUploadTime = aTime;
    }

    public final int getUploadCount() {
        return uploadCount;
    }

    public final void setUploadCount(int count) {
        this.uploadCount = count;
    }

    public final long getLastUploadTime() {
        return lastUploadTime;
    }

    public final int getLineCount() {
        synchronized (lock) {
            if (lineCount == 0) {
                lineCount = FileManager.getFileLineCount(path);
            }
            return lineCount;
        }
    }
}
