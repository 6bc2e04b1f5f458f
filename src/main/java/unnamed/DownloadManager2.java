/*
 * Runs DownloadWorker tasks on a pool of three threads and tracks them by task id. startTask wraps
 * a task in a worker, submits it as a FutureTask, and records the task, the future and the worker
 * in three concurrent maps. The worker later removes its task and future entries. cancelTask uses
 * these maps to remove a queued future and flag the worker, then reports a cancel or a pause
 * through the one shared listener.
 */
package unnamed;

import android.app.NotificationManager;
import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.FutureTask;
import java.util.concurrent.ThreadPoolExecutor;

public class DownloadManager2 {
	
	private static DownloadManager2 instance;

	private ThreadPoolExecutor executor = null;

	Map<String, FutureTask<Object>> taskFutures = null;
	
	Map<String, DownloadTask2> taskInfos = null;

	private Map<String, Callable<Object>> callables = null;
	
	Context context;

	NotificationManager notificationManager = null;
	
	DownloadListener2 listener;

	private DownloadManager2(Context context) {
		this.context = context;
		executor = (ThreadPoolExecutor) Executors.newFixedThreadPool(3);
		taskFutures = new ConcurrentHashMap<String, FutureTask<Object>>();
		taskInfos = new ConcurrentHashMap<String, DownloadTask2>();
		callables = new ConcurrentHashMap<String, Callable<Object>>();
		notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
	}
	
	/**
	 * The single instance is created lazily from the first context passed in, and later calls
	 * return it and ignore their argument.
	 */
	public static DownloadManager2 getInstance(Context context){
		if(instance == null){
			instance = new DownloadManager2(context);
		}
		return instance;
	}
	
	public void setListener(DownloadListener2 listener){
		this.listener = listener;
	}

	public synchronized void submitTask(Callable<Object> callable, String taskId) {
		ensureExecutor();
		// The FutureTask wrapper keeps a handle that cancelTask can pass to executor.remove while
		// the task is still queued.
		FutureTask<Object> fi = new FutureTask<Object>(callable);
		taskFutures.put(taskId, fi);
		executor.execute(fi);
	}
	
    private void ensureExecutor()
    {
        if (executor == null || executor.isShutdown())
        {
            executor = (ThreadPoolExecutor) Executors.newFixedThreadPool(3);
        }
    }

	public void startTask(DownloadTask2 task) {
		Callable<Object> callable = new DownloadWorker(this, task);
		submitTask(callable, task.id);
		task.state = 6; // 6：已提交，等待执行
		taskInfos.put(task.id, task);
		callables.put(task.id, callable);
	}
	
	public DownloadTask2 getTaskInfo(String taskId){
		if(taskInfos != null){
			return taskInfos.get(taskId);
		}
		return null;
	}
	
	/*
	 * 取消指定标识的任务：从线程池移除未执行的任务，并通知正在执行的任务停止
	 */
	public synchronized void cancelTask(String taskId) {
		ensureExecutor();
		FutureTask<Object> fi = taskFutures.get(taskId);
		if (fi != null) {
			fi = taskFutures.remove(taskId);

			DownloadTask2 task = taskInfos.get(taskId);
			DownloadWorker dw = (DownloadWorker) callables.remove(taskId);
			// The flag lets a running worker leave its read loop and report the cancellation
			// itself.
			if (dw != null)
				dw.setCancelled(true);
			
			if (fi != null)
				executor.remove(fi);
			
			// A task in state 6 has not started, because the worker sets state 1 on entry, so it
			// is reset and reported as cancelled. A running task becomes state 7 and is reported
			// as paused.
			if(task != null && listener != null){
				// 尚未执行的任务视为取消，否则视为暂停（状态7）
				if(task.state == 6){
					task.progress = 0;
					task.state = 0;
					listener.onCancel(task.id);
				}else{
					task.state = 7;
					listener.onPause(task.id);
				}
			}
		}
	}
	
	final void createDownloadDirs(){
	    // Creates the folders one level at a time, parent first, because mkdir does not create
	    // missing parents.
	    File file = new File(Environment.getExternalStorageDirectory(), "woxin/");
	    if (!file.exists())
	    {
	        file.mkdir();
	    }
	    File dir = new File(Environment.getExternalStorageDirectory(), "woxin/download");
	    if (!dir.exists())
	    {
	        dir.mkdir();
	    }
	}
}
