/*
 * Runs APK downloads on a fixed pool of three threads, with every task keyed by its package name.
 * addDownloadTask marks a task as waiting, records it and queues a DownloadWorker. The worker's
 * call() probes the URL, resumes into a temporary file, checks that the file parses as a package,
 * renames it and offers installation through a notification. Three concurrent maps share the
 * package-name key (the queued future, the task and the worker), so removeTask can drop a pending
 * job or flag a running one. Progress, success, failure and cancellation go to the registered
 * listeners and to one notification per task.
 */
package com.jx.cmcc.ict.ibelieve.thread;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.support.v4.content.FileProvider;
import android.util.Log;

import com.jx.cmcc.ict.ibelieve.R;
import com.jx.cmcc.ict.ibelieve.global.SharePreferenceUtil;
import com.jx.cmcc.ict.ibelieve.network.ServerUrl;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.FutureTask;
import java.util.concurrent.ThreadPoolExecutor;

/**
 * 应用下载管理器（单例）
 *
 */
public class DownLoadTaskManager {
    // 同时支持的最大线程数
    private static final int MAX_THREADS = 3;

    /**
     * ensureExecutor replaces this when it is null or shut down, so a task added after
     * shutdownThreadPool runs on a fresh pool.
     */
    private ThreadPoolExecutor executor = null;

    /**
     * The worker removes its entry on success or failure, removeTask and removeTaskFromMap remove
     * single entries, and removeAllTasks removes all of them.
     */
    private Map<String, FutureTask<Object>> futureTasks = null;

    /**
     * Tasks that are still waiting or downloading, read by getAppDownloadTask and
     * getDownloadingList.
     */
    private Map<String, AppDownloadTask> downloadingTasks = null;

    /**
     * Kept so that removeTask can reach a worker and set its cancel flag.
     */
    private Map<String, Callable<Object>> callables = null;

    private Context context;

    /**
     * Each task's notification id is its hashCode, so every update replaces the same notification
     * entry.
     */
    private NotificationManager notificationManager = null;

    /**
     * Copy-on-write, so pool threads can iterate over it while other threads add or remove
     * listeners.
     */
    private List<DownloadListener> listeners;

    private static DownLoadTaskManager instance;

    private List<AppInfoModel> appInfoList;
    
    public final static String DOWNLOADING_COUNT_CHANGED = "com.jx.cmcc.ict.ibelieve.downloadingcount.changed";

    /**
     * The context is kept for system services, preferences, notifications, broadcasts and starting
     * the installer.
     */
    private DownLoadTaskManager(Context context) {
        this.context = context;
        listeners = new CopyOnWriteArrayList<DownloadListener>();
        appInfoList = new ArrayList<AppInfoModel>();
        executor = (ThreadPoolExecutor) Executors.newFixedThreadPool(MAX_THREADS);
        futureTasks = new ConcurrentHashMap<String, FutureTask<Object>>();
        downloadingTasks = new ConcurrentHashMap<String, AppDownloadTask>();
        callables = new ConcurrentHashMap<String, Callable<Object>>();
        notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /**
     * The instance is created on the first call; later calls return it and ignore their context
     * argument.
     */
    public static DownLoadTaskManager getInstance(Context context) {
        if (instance == null) {
            instance = new DownLoadTaskManager(context);
        }
        return instance;
    }

    /**
     * onStarted, onCanceling and the onCanceled for a task that is still waiting run on the
     * caller's thread. onProgress, onSuccess, onFailure and the onCanceled reported by a worker
     * run on a pool thread.
     */
    public interface DownloadListener {

        public void onStarted(AppDownloadTask task);

        /**
         * percentage is 100 times the bytes stored divided by the reported length; store_size
         * includes bytes carried over from an earlier partial file when the server resumed.
         */
        public void onProgress(AppDownloadTask task, int percentage, long store_size);

        public void onFailure(AppDownloadTask task, String errMsg);

        public void onSuccess(AppDownloadTask task);

        public void onCanceled(AppDownloadTask task);
        
        /**
         * Fired for a task that has already passed the waiting state; the worker later reports
         * onCanceled when it sees the flag.
         */
        public void onCanceling(AppDownloadTask task);
    }

    public void addDownloadListener(DownloadListener listener) {
        // Null listeners are skipped; adding the same listener twice makes it receive every
        // callback twice.
        if (listener != null) {
            listeners.add(listener);
        }
    }

    public void removeDownloadListener(DownloadListener listener) {
        listeners.remove(listener);
    }

    /**
     * 说明 向executor中加入任务
     */
    public synchronized void executeAsyncTask(Callable<Object> queryCallable, String taskIdentifier) {
        // 判断executor是否正常
        ensureExecutor();
        // 放入executor进行执行
        FutureTask<Object> futureTask = new FutureTask<Object>(queryCallable);
        // The future is stored before it is executed, so removeTask can find it while it is still
        // queued; reusing an identifier replaces the stored future.
        futureTasks.put(taskIdentifier, futureTask);
        // With all three threads busy, the future waits in the pool queue, where executor.remove
        // can still drop it.
        executor.execute(futureTask);
    }

    /**
     * 说明 确保线程池可用
     */
    private void ensureExecutor() {
        if (executor == null || executor.isShutdown()) {
            executor = (ThreadPoolExecutor) Executors.newFixedThreadPool(MAX_THREADS);
        }
    }

    public void addDownloadTask(AppDownloadTask downLoadTask) {
        DownloadWorker worker = new DownloadWorker(downLoadTask);
        // The status is set to waiting first, so a removeTask arriving before the worker starts
        // takes the immediate-cancel path.
        downLoadTask.status = AppDownloadTask.STATUS_WAITING_DOWNLOAD;
        // All three maps use packageName as their key, so it must be set, and it must differ
        // between live tasks, for cancellation to reach the right worker.
        downloadingTasks.put(downLoadTask.packageName, downLoadTask);
        callables.put(downLoadTask.packageName, worker);
        this.executeAsyncTask(worker, downLoadTask.packageName);
        // onStarted fires when the task is queued, before any byte is fetched.
        if (listeners != null) {
            for (DownloadListener listener : listeners) {
                if (listener != null) {
                    listener.onStarted(downLoadTask);
                }
            }
        }
    }

    public AppDownloadTask getAppDownloadTask(String pkgName) {
        if (this.downloadingTasks != null) {
            // Returns null once a task has finished or failed, because the worker removes it from
            // this map.
            return this.downloadingTasks.get(pkgName);
        }
        return null;
    }

    /**
     * 说明 删除所有任务
     */
    public synchronized void removeAllTasks() {
        // 删除所有的任务
        ensureExecutor();
        Object task;
        // Removing keys while iterating is allowed on a ConcurrentHashMap; executor.remove only
        // drops futures still in the queue, so downloads already running go on and stay in
        // downloadingTasks.
        for (String key : futureTasks.keySet()) {
            task = futureTasks.remove(key);
            if (task != null) {
                executor.remove((Runnable) task);
            }
        }
    }

    /**
     * 说明 删除任务
     */
    public synchronized void removeTask(String key) {
        // 删除任务
        ensureExecutor();
        // Nothing happens when the future is gone, for example after the worker has already
        // succeeded or failed.
        FutureTask<Object> futureTask = futureTasks.get(key);
        if (futureTask != null) {
            Object task = futureTasks.remove(key);
            AppDownloadTask dlTask = downloadingTasks.remove(key);
            DownloadWorker callable = (DownloadWorker) callables.remove(key);
            if(callable != null) {
                // The flag is read inside the worker's read loop and again after download returns.
                callable.setCanceled(true);
            }
            if (task != null) {
                // This only succeeds while the future is still queued; a running future is stopped
                // through the flag instead.
                executor.remove((Runnable) task);
            }
            if(dlTask != null) {
                if(listeners != null) {
                    // A waiting task never reached the download step, so it is reset and reported
                    // cancelled at once; otherwise the worker is still running and completes the
                    // cancellation itself.
                    if(dlTask.status == AppDownloadTask.STATUS_WAITING_DOWNLOAD) {
                        dlTask.downloadedPecentage = 0;
                        dlTask.status = AppDownloadTask.STATUS_PRE_DOWNLOAD;
                        for (DownloadListener listener : listeners) {
                            if (listener != null) {
                                listener.onCanceled(dlTask);
                            }
                        }
                    }else {
                        dlTask.status = AppDownloadTask.STATUS_CANCELLING;
                        for (DownloadListener listener : listeners) {
                            if (listener != null) {
                                listener.onCanceling(dlTask);
                            }
                        }
                    }
                }
            }

        }
    }

    /**
     * Only the future is dropped; the task and the worker stay in their maps.
     */
    public synchronized void removeTaskFromMap(String key) {
        futureTasks.remove(key);
    }

    /**
     * 说明 获取完成的任务数
     */
    public synchronized long getCompletedTaskCount() {
        ensureExecutor();
        // The count comes from the current pool, so a pool recreated by ensureExecutor starts
        // again from zero.
        return executor.getCompletedTaskCount();
    }

    /**
     * 说明 获取当前任务列表
     */
    public synchronized Map<String, FutureTask<Object>> getFutureTasks() {
        // Returns the live map itself, and callers see later changes to it.
        return futureTasks;
    }

    /**
     * 说明 关闭线程池
     */
    public synchronized void shutdownThreadPool() {
        // Queued downloads are dropped first; shutdown then lets the running ones finish.
        removeAllTasks();
        executor.shutdown();
    }

    /**
     * 获取线程池
     */
    public ThreadPoolExecutor getThreadPoolExecutor() {
        ensureExecutor();
        return executor;
    }

    public boolean isThreadPoolShutdown() {
        return executor.isShutdown();
    }

    /**
     * mkdir creates a single level, so the parent directory is made before its child; if creation
     * fails, opening the temporary file in download throws, which ends in size 0 and a failure
     * report.
     */
    private void ensureDownloadDir() {
        File wpdir = new File(Environment.getExternalStorageDirectory(), "woxin/");
        if (!wpdir.exists()) {
            wpdir.mkdir();
        }
        File download = new File(Environment.getExternalStorageDirectory(), "woxin/download");
        if (!download.exists()) {
            download.mkdir();
        }
    }

    /**
     * One worker per task, run on a pool thread. It works on the manager's maps, listeners and
     * notification manager, and holds its own notification builder and cancel flag.
     */
    class DownloadWorker implements Callable<Object> {

        private AppDownloadTask task;

        /**
         * Volatile because removeTask sets it on another thread while the read loop polls it.
         */
        private volatile boolean canceled;

        // 通知栏
        private Notification.Builder notificationBuilder;

        // 最后刷新时间
        private Date lastProgressTime;

        public DownloadWorker(AppDownloadTask task) {
            super();
            this.task = task;
            lastProgressTime = new Date();
            // A single builder is reused, so each later update only changes the text and the tap
            // intent.
            this.notificationBuilder = new Notification.Builder(context)
            .setAutoCancel(true)
            .setContentTitle(this.task.appName)
            .setSmallIcon(R.drawable.ic_launcher);
        }

        /**
         * Taken from the probe request, and -1 when the server sends no length; download uses it
         * to detect a complete file and to compute percentages.
         */
        private int contentLength;

        @Override
        public Object call() {
            // Background priority plus one less favourable step yields a niceness of 11, below
            // ordinary background work.
            android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND
                    + android.os.Process.THREAD_PRIORITY_LESS_FAVORABLE);
            ensureDownloadDir();
            HttpURLConnection httpConnection = null;
            try {
                URL url = new URL(task.downLoadUrl);
                httpConnection = (HttpURLConnection) url.openConnection();
                httpConnection.setRequestProperty("User-Agent", "PacificHttpClient");
                httpConnection.setUseCaches(false);
                httpConnection.setConnectTimeout(10000);
                httpConnection.setReadTimeout(10000);
                // Reading the length opens the connection, and the response code below reuses that
                // same response.
                contentLength = httpConnection.getContentLength();
                // 未下载成功
                if (HttpURLConnection.HTTP_OK != httpConnection.getResponseCode()) {
                    // A non-200 answer fails the task before the temporary file is touched.
                    notifyFailure("下载失败");
                    return null;
                } else {
                    if (httpConnection != null) {
                        // The probe connection is closed because download opens its own
                        // connection, which may carry a Range header.
                        httpConnection.disconnect();
                        httpConnection = null;
                    }
                    // For the package com.x the partial data goes to com.x.apk.download, and it is
                    // renamed only after verification.
                    File tmpFile = new File(task.getDownloadDir(), task.packageName + ".apk" + ".download");
                    SharedPreferences sp = context.getSharedPreferences("app_down_cache",
                            Context.MODE_PRIVATE);
                    // The app_down_cache preference stores the length last seen for each package;
                    // a partial file is kept for resuming only if the server still reports that
                    // length, so a stored 5000 against a new 6000 deletes it.
                    if (tmpFile.exists()) {
                        int size = sp.getInt(task.packageName, 0);
                        if (size != contentLength) {
                            tmpFile.delete();
                        }
                    }
                    // commit writes synchronously, so the length is saved before the download
                    // starts.
                    sp.edit().putInt(task.packageName, contentLength).commit();
                    task.appTotalSize = contentLength;
                    // A 250-byte partial file against 1000 reported bytes shows 25%; an unknown
                    // length shows 0%.
                    int percent = contentLength > 0 ? (int) (tmpFile.length() * 100 / contentLength) : 0;
                    notificationBuilder.setContentText(percent + "%");
                    Notification notification = notificationBuilder.getNotification();
                    notificationManager.notify(task.hashCode(), notification);
                    // From here on, removeTask treats the task as running and only sets the flag.
                    task.status = AppDownloadTask.STATUS_DOWNLOADING;
                    // Returns the stored size when the file is complete, and 0 otherwise.
                    long download_size = download(task.downLoadUrl, tmpFile);

                    // 列表中移除
                    if (canceled) {
                        // The temporary file is left in place, so a later attempt with the same
                        // length can resume from it.
                        notificationManager.cancel(task.hashCode());
                        task.downloadedPecentage = 0;
                        task.status = AppDownloadTask.STATUS_PRE_DOWNLOAD;
                        downloadingTasks.remove(task.packageName);
                        if (listeners != null) {
                            for (DownloadListener listener : listeners) {
                                if (listener != null) {
                                    listener.onCanceled(task);
                                }
                            }
                        }
                        return null;
                    }
                    
                    PackageManager pm = context.getPackageManager();
                    // The archive is parsed as a package; null means it could not be read as one.
                    PackageInfo info = pm.getPackageArchiveInfo(tmpFile.getPath(),
                            PackageManager.GET_SIGNATURES);
                    // Success needs both a complete download and a parseable package.
                    if (info != null && download_size > 0) {
                        downloadingTasks.remove(task.packageName);
                        futureTasks.remove(task.packageName);
                        task.status = AppDownloadTask.STATUS_DOWNLOADED_SUCCESS;
                        // 获取文件信息
                        File downFile = new File(task.getDownloadDir(), task.appName + ".apk");
                        tmpFile.renameTo(downFile);
                        task.downloadFile = downFile;
                        if (listeners != null) {
                            if(task.id != null) {
                                // The report runs synchronously on this thread with 10-second
                                // timeouts, before any onSuccess callback.
                                reportDownloadEnd(task.id);
                            }
                            for (DownloadListener listener : listeners) {
                                if (listener != null) {
                                    listener.onSuccess(task);
                                }
                            }
                        }
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        // From Android N onward a file URI may not be handed to another app, so a
                        // content URI from the FileProvider (authority: the package name plus
                        // ".fileprovider") is used, with a read grant.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            Uri apkUri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", task.downloadFile);
                            intent.setDataAndType(apkUri, "application/vnd.android.package-archive");
                        } else {
                            intent.setDataAndType(Uri.fromFile(task.downloadFile),
                                    "application/vnd.android.package-archive");
                            // NEW_TASK is needed because the context that starts this intent is
                            // not necessarily an activity.
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        }

                        // // 创建PendingIntent来启动一个Activity
                        PendingIntent downloadIntent = PendingIntent.getActivity(context, 0, intent,
                                0);

                        // // 设置PendingIntent，并且更新Notification
                        notificationBuilder.setContentText("下载完成，点击安装。").setContentIntent(downloadIntent);

                        notification = notificationBuilder.getNotification();
                        // The completion notification plays the default sound; tapping it opens
                        // the installer.
                        notification.defaults = Notification.DEFAULT_SOUND;
                        notificationManager.notify(task.hashCode(), notification);
                        if (task.autoInstall) {
                            // After a one-second pause the installer is launched directly from
                            // this pool thread.
                            Thread.sleep(1000);
                            context.startActivity(intent);
                        }
                    } else {
                        String msg;
                        // A complete file that does not parse is called a damaged package and
                        // deleted, so the next attempt starts fresh; a size of 0 leaves the
                        // partial file for resuming.
                        if(info == null && download_size > 0)  {
                            msg = "安装包损坏，无法安装，请重新下载";
                            tmpFile.delete();
                        }else {
                            msg = "下载失败";
                        }
                        notifyFailure(msg);
                        
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                // Any exception in the steps above, including URL or preference errors, ends as a
                // generic download failure.
                notifyFailure("下载失败");
            } finally {
                // Closes the probe connection when the method leaves early through the non-200
                // return or an exception.
                if (httpConnection != null) {
                    httpConnection.disconnect();
                    httpConnection = null;
                }
            }
            return null;
        }
        
        /**
         * Sends a GET with the phone number and the version id as query parameters; the response
         * is only logged, and exceptions are ignored so a failed report cannot undo a successful
         * download.
         */
        private void reportDownloadEnd(String id) {
            SharePreferenceUtil sharePreferenceUtil = new SharePreferenceUtil(context);
            String phone = sharePreferenceUtil.getTelephone();
            // The base address comes from ServerUrl under the key appstore.url, with a built-in
            // fallback.
            String urlPath = ServerUrl.get("appstore.url", "http://appstore.example/application-wap-front/") + "application/downloadEnd.action";
            urlPath += "?phone=" + phone;
            urlPath += "&versionId=" + id;
            URL url = null;
            HttpURLConnection httpConnection = null;
            try {
                url = new URL(urlPath);
                httpConnection = (HttpURLConnection) url.openConnection();
                httpConnection.setRequestProperty("User-Agent", "PacificHttpClient");
                httpConnection.setUseCaches(false);
                httpConnection.setConnectTimeout(10000);
                httpConnection.setReadTimeout(10000);
                httpConnection.connect();

                if (httpConnection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                    Log.d("woxin-test", "sent to games successful");
                } else {
                    Log.d("woxin-test",
                            "sent to games failed, errorcode: "
                                    + httpConnection.getResponseCode());
                }
            } catch (Exception e) {
            } finally {
                if (httpConnection != null) {
                    httpConnection.disconnect();
                }
                
            }
        }

        /**
         * Also used after a cancelled run, in which case listeners receive onCanceled instead of
         * onFailure; the status becomes failed either way.
         */
        private void notifyFailure(String notifyText) {
            downloadingTasks.remove(task.packageName);
            futureTasks.remove(task.packageName);
            task.status = AppDownloadTask.STATUS_DOWNLOADED_FAILED;
            if (listeners != null) {
                for (DownloadListener listener : listeners) {
                    if (listener != null) {
                        if(!canceled) {
                            listener.onFailure(task, notifyText);
                        }else {
                            listener.onCanceled(task);
                        }
                    }
                }
            }

            // The notification keeps showing the message as its final text.
            notificationBuilder.setContentText(notifyText);
            Notification notification = notificationBuilder.getNotification();
            notificationManager.notify(task.hashCode(), notification);
        }

        /**
         * 开始下载
         * 
         * @param url
         *            url
         * @param save_url
         *            file path
         * @return 已下载的大小，未完整下载时为0
         * @throws Exception
         *             Exception
         */
        private long download(String url, File save_url) throws Exception {
            // Resumes from the length of the partial file; if it already equals the reported
            // length, the method returns without a request.
            long store_size = save_url.length();
            if (contentLength == store_size) {
                return store_size;
            }

            int download_count = 0;
            int download_percent = 0;
            HttpURLConnection httpConnection = null;
            InputStream is = null;
            FileOutputStream fos = null;
            try {
                // 数据连接
                URL urlx = new URL(url);
                httpConnection = (HttpURLConnection) urlx.openConnection();
                httpConnection.setRequestProperty("User-Agent", "PacificHttpClient");
                httpConnection.setUseCaches(false);
                // 从上次的长度开始
                if (store_size > 0) {
                    // Asks for the bytes after the ones already stored, so 3000 stored bytes send
                    // bytes=3000-.
                    httpConnection.setRequestProperty("RANGE", "bytes=" + store_size + "-");
                }
                httpConnection.setConnectTimeout(10000);
                httpConnection.setReadTimeout(10000);

                // 获取文件长度
                httpConnection.getContentLength();

                // 资源不存在
                if (HttpURLConnection.HTTP_NOT_FOUND == httpConnection.getResponseCode()) {
                    throw new Exception("fail!");
                }
                is = httpConnection.getInputStream();
                // Data is appended only if the server answered 206 to the range request; a 200
                // resends the whole body, so the file is overwritten from byte zero.
                boolean append = store_size > 0
                        && HttpURLConnection.HTTP_PARTIAL == httpConnection.getResponseCode();
                if (!append) {
                    store_size = 0;
                }
                fos = new FileOutputStream(save_url, append);
                byte[] buf = new byte[512];
                while (true) {
                    int numread = is.read(buf);
                    // The cancel flag is checked once per 512-byte chunk, and the bytes already
                    // written stay in the file.
                    if (numread <= 0 || canceled) {
                        break;
                    } else {
                        fos.write(buf, 0, numread);
                        store_size += numread;
                    }
                    // download_count counts updates, not percent. With 1000 bytes expected, the
                    // first 512-byte chunk always fires (count 0) and shows 51%. The next chunk
                    // reaches 100%, and 99 > 1 fires again.
                    if (contentLength > 0 && ((download_count == 0)
                            || (int) (100 * store_size / contentLength) - 1 > download_count)) {
                        download_count++;
                        download_percent = (int) (100 * store_size / contentLength);
                        // A further update needs at least one millisecond since the last one.
                        if (shouldNotifyProgress()) {
                            notificationBuilder.setContentText("已下载" + download_percent + "%");
                            Notification notification = notificationBuilder.getNotification();
                            notificationManager.notify(task.hashCode(), notification);
                            if (listeners != null) {
                                for (DownloadListener listener : listeners) {
                                    task.downloadedPecentage = download_percent;
                                    if (listener != null) {
                                        listener.onProgress(task, download_percent,
                                                store_size);
                                    }
                                }
                            }
                        }
                    }
                }

                // 完全下载完
                if (contentLength == store_size || (contentLength < 0 && !canceled)) {
                    notificationBuilder.setContentText("已下载" + download_percent + "%");
                    Notification notification = notificationBuilder.getNotification();
                    notificationManager.notify(task.hashCode(), notification);
                    if (listeners != null) {
                        for (DownloadListener listener : listeners) {
                            task.downloadedPecentage = download_percent;
                            if (listener != null) {
                                listener.onProgress(task, download_percent, store_size);
                            }
                        }
                    }
                    Thread.sleep(500);
                } else {
                    // A partial or cancelled read returns 0, and the caller treats it as
                    // incomplete while the bytes stay on disk.
                    store_size = 0;
                }
            } catch (Exception e) {
                e.printStackTrace();
                store_size = 0;
            } finally {
                // Errors while closing are ignored, so the computed size is still returned.
                try {
                    if (httpConnection != null) {
                        httpConnection.disconnect();
                        httpConnection = null;
                    }
                    if (is != null) {
                        try {
                            is.close();
                        } catch (Exception e) {
                        }
                        is = null;
                    }
                    if (fos != null) {
                        fos.close();
                        fos = null;
                    }
                } catch (Exception e) {

                }
            }
            return store_size;
        }

        /**
         * Called by removeTask from another thread.
         */
        public void setCanceled(boolean canceled) {
            this.canceled = canceled;
        }

        /**
         * Returns true when the clock has advanced since the last true result; the first call
         * compares with the time the worker was created.
         */
        public boolean shouldNotifyProgress() {
            boolean shouldSend = false;
            Date currentDate = new Date();
            if (currentDate.getTime() - lastProgressTime.getTime() > 0) {
                lastProgressTime = currentDate;
                shouldSend = true;
            }
            return shouldSend;
        }
    }
    
    public void notifiDownloadingCountChanged() {
        // Sends a broadcast carrying only the DOWNLOADING_COUNT_CHANGED action and no extras.
        Intent intent = new Intent();
        intent.setAction(DOWNLOADING_COUNT_CHANGED);
        context.sendBroadcast(intent);
    }

    public List<AppDownloadTask> getDownloadingList() {
        // Returns a copy of the values, so later changes to the map do not affect the returned
        // list.
        List<AppDownloadTask> mapValuesList = new ArrayList<AppDownloadTask>(
                downloadingTasks.values());
        return mapValuesList;
    }

}
