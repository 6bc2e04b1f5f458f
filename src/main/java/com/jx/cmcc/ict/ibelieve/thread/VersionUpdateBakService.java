/*
 * Downloads an update package from the "url" extra into an .apk named after the app, always
 * starting from an empty file, and then offers it for installation. onStartCommand picks the
 * storage directory, deletes any earlier copy and posts a starting notification. It then starts
 * BakDownloadTask on a worker thread; the task calls downloadFile and reports the outcome by
 * sending one message to handler. handler runs on the thread that created the service, replaces
 * the notification with a finish or failure one, and stops the service.
 */
package com.jx.cmcc.ict.ibelieve.thread;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.widget.Toast;

import com.jx.cmcc.ict.ibelieve.R;
import com.jx.cmcc.ict.ibelieve.util.StringUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 下载更新安装包
 */
public class VersionUpdateBakService extends Service {
	// 下载的地址
	private String downloadUrl = "";
	// 保存的目录
	private File downloadDir = null;
	// 保存的文件
	private File apkFile = null;
	private String appName;

	private NotificationManager notificationManager = null;
	private Notification notification = null;
	private Intent intent = null;
	private PendingIntent installPendingIntent = null;

	// 下载进度百分比
	private int progress = 0;

	private static final int MSG_SUCCESS = 0; // 下载成功的标识
	private static final int MSG_FAILURE = 1;// 下载失败的标识

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {

		// A restarted service can be handed a null intent; there is nothing to download then, so
		// it stops only this start request and asks not to be recreated.
		if (intent == null) {
			stopSelf(startId);
			return START_NOT_STICKY;
		}
		// The app_name resource is the default notification title and file name; an "appName"
		// extra overrides both.
		appName = StringUtils.getString(R.string.app_name);
		downloadUrl = intent.getExtras().getString("url");
		if (intent.getExtras().containsKey("appName")) {
			appName = intent.getExtras().getString("appName");
		}

		if (Environment.getExternalStorageDirectory() != null) {
			// 在外存里面有SD卡，存放下载好的更新文件，使用自定义的apkFile
			downloadDir = new File(Environment.getExternalStorageDirectory(),
					"woxin/download/");
			apkFile = new File(downloadDir.getPath(), appName + ".apk");
			// Any earlier package with the same name is deleted so that every run downloads from
			// scratch.
			if (apkFile.exists()) {
				apkFile.delete();
			}
		} else {
			// 在系统内存中所有下载好的安装包都放到这儿
			downloadDir = new File("/mnt/innerDisk/woxin/");
			apkFile = new File(downloadDir.getPath(), appName + ".apk");
			if (apkFile.exists()) {
				apkFile.delete();
			}
		}

		notificationManager = (NotificationManager) this
				.getSystemService(NOTIFICATION_SERVICE);
		notification = new Notification();
		Notification.Builder notificationBuilder = new Notification.Builder(
				this).setAutoCancel(true) // 点击后自动消失
				.setContentTitle(appName).setContentText("0%")
				.setSmallIcon(R.drawable.ic_launcher);
		notification = notificationBuilder.getNotification();
		notification.tickerText = StringUtils
				.getString(R.string.text_download_start);
		// Every later progress, finish and failure notification reuses id 0, so each one replaces
		// this one in place.
		notificationManager.notify(0, notification);

		// The download runs off the calling thread, and its result comes back only through
		// handler.
		new Thread(new BakDownloadTask()).start();

		return super.onStartCommand(intent, flags, startId);
	}

	/**
	 * 下载子线程
	 */
	class BakDownloadTask implements Runnable {

		/**
		 * The message is taken from handler when the task is constructed, so it is already
		 * addressed to handler; run sends it once, with what set to success or failure.
		 */
		Message message = handler.obtainMessage();

		private BakDownloadTask() {
		}

		@Override
		public void run() {
			message.what = MSG_SUCCESS; // 消息标志是成功

			try {
				// 判断目标存储目录是否存在，不存在就创建
				if (!downloadDir.exists()) {
					downloadDir.mkdirs();
				}

				// 判断要保存的文件是否存在，不存在就创建
				if (!apkFile.exists()) {
					apkFile.createNewFile();
				}

				// 下载流程处理
				long downloadedBytes = 0;

				downloadedBytes = downloadFile(downloadUrl, apkFile);

				// An empty response body counts as a failure even though no exception was thrown.
				if (downloadedBytes > 0) {
					handler.sendMessage(message);
				} else {
					message.what = MSG_FAILURE;
					handler.sendMessage(message);
				}

			} catch (Exception ex) {
				// handler发个消息给主线程
				ex.printStackTrace();
				// Any exception, including the one thrown on a 404, becomes a failure message.
				message.what = MSG_FAILURE;
				handler.sendMessage(message);
			}
		}
	}

	// 下载文件总方法
	private long downloadFile(String url, File saveFile) throws Exception {
		// downloadFile writes the response body into saveFile from its start and returns the
		// number of bytes written; exceptions reach the caller after the finally block closes the
		// connection and streams.
		int currentSize = 0;
		long totalSize = 0;
		int downloadCount = 0;
		HttpURLConnection httpConnection = null;
		InputStream is = null;
		FileOutputStream fos = null;

		try {
			URL mURL = new URL(url);
			httpConnection = (HttpURLConnection) mURL.openConnection();
			httpConnection.setRequestProperty("User-Agent",
					"PacificHttpClient");

			if (currentSize > 0) {
				httpConnection.setRequestProperty("RANGE", "bytes="
						+ currentSize + "-");
			}

			int updateTotalSize = 0;
			httpConnection.setConnectTimeout(10000);
			httpConnection.setReadTimeout(20000);
			// getContentLength sends the request, so headers and timeouts must be set before it;
			// it returns -1 when the length is unknown, and progress updates are then skipped.
			updateTotalSize = httpConnection.getContentLength();
			// 资源不存在时按下载失败处理
			if (httpConnection.getResponseCode() == HttpURLConnection.HTTP_NOT_FOUND) {
				throw new Exception("fail!");
			}

			is = httpConnection.getInputStream();
			fos = new FileOutputStream(saveFile, false);
			byte buffer[] = new byte[4096];
			int readSize = 0; // 每次读取的size
			// 一次一次读 自己处理记录 每次存一次
			while ((readSize = is.read(buffer)) > 0) {
				fos.write(buffer, 0, readSize);
				totalSize += readSize;
				// downloadCount counts notification updates, not percent, and a new update is
				// posted once the percentage exceeds downloadCount + 1. For a 100000-byte body,
				// the first 4096-byte read posts 4% (count 1); after 8192 bytes, 8 - 1 > 1, so 8%
				// is posted (count 2).
				if (updateTotalSize > 0 && (downloadCount == 0
						|| (int) (totalSize * 100 / updateTotalSize) - 1 > downloadCount)) {
					downloadCount += 1;
					progress = (int) (totalSize * 100 / updateTotalSize);

					Notification.Builder notificationBuilder = new Notification.Builder(
							this)
							.setContentTitle(appName)
							.setContentText(
									StringUtils
											.getString(R.string.text_download_count)
											+ progress + "%")
							.setContentIntent(installPendingIntent)
							.setSmallIcon(R.drawable.ic_launcher);
					notification = notificationBuilder.getNotification();
					notificationManager.notify(0, notification);
				}
			}
		} finally {
			if (httpConnection != null) {
				httpConnection.disconnect();
			}
			if (is != null) {
				is.close();
			}
			if (fos != null) {
				fos.close();
			}
		}

		return totalSize;
	}

	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case MSG_SUCCESS:
				progress = 0;
				// The install intent opens the downloaded file with the package-archive MIME type,
				// and the same PendingIntent is attached to the finished notification so that
				// tapping it also starts installation.
				final Uri uri = Uri.fromFile(apkFile);
				final Intent installIntent = new Intent(Intent.ACTION_VIEW);
				installIntent
						.setDataAndType(uri,
								"application/vnd.android.package-archive");

				installPendingIntent = PendingIntent.getActivity(
						VersionUpdateBakService.this, 0, installIntent, 0);
				Notification.Builder notificationBuilder = new Notification.Builder(
						VersionUpdateBakService.this)
						.setAutoCancel(true)
						.setContentTitle(appName)
						.setContentText(
								StringUtils
										.getString(R.string.text_download_finish_click_to_install))
						.setContentIntent(installPendingIntent)
						.setSmallIcon(R.drawable.ic_launcher);
				notification = notificationBuilder.getNotification();
				notification.defaults = Notification.DEFAULT_SOUND;
				notificationManager.notify(0, notification);
				// After two seconds the notification is removed and the installer is opened
				// directly; FLAG_ACTIVITY_NEW_TASK is needed because the activity is started from
				// a service context.
				postDelayed(new Runnable() {
					@Override
					public void run() {
						notificationManager.cancel(0);
						startActivity(installIntent
								.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
					}
				}, 2000);
				break;

			case MSG_FAILURE:
				Toast.makeText(VersionUpdateBakService.this,
						StringUtils.getString(R.string.text_download_fail),
						Toast.LENGTH_LONG).show();
				Notification.Builder failureNotificationBuilder = new Notification.Builder(
						VersionUpdateBakService.this)
						.setAutoCancel(true)
						.setContentTitle(appName)
						.setContentText(
								StringUtils
										.getString(R.string.text_download_fail))
						.setContentIntent(installPendingIntent)
						.setSmallIcon(R.drawable.ic_launcher);
				notification = failureNotificationBuilder.getNotification();
				notificationManager.notify(0, notification);
				break;
			}

			// Either outcome ends the service; the delayed install runnable has already been
			// queued on the handler.
			VersionUpdateBakService.this.stopSelf();
		}
	};
}
