/*
 * Downloads an update package from the "url" extra into an .apk named after the app, resuming from
 * the bytes already on disk when an earlier attempt stopped short, and then offers it for
 * installation. onStartCommand checks a stored flag: if the file exists and the flag says the last
 * download finished, the file is deleted and the download restarts at 0; otherwise the file's
 * length becomes the resume offset. DownloadTask runs downloadFile on a worker thread, which
 * requests the rest of the file with a Range header, writes it at that offset and sends one result
 * message to handler. handler decides whether the download is complete by comparing
 * downloadedBytes with totalBytes, stores the flag for the next start, updates notification id 0
 * and stops the service.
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
import android.util.Log;
import android.widget.Toast;

import com.jx.cmcc.ict.ibelieve.R;
import com.jx.cmcc.ict.ibelieve.global.SharePreferenceUtil;
import com.jx.cmcc.ict.ibelieve.util.StringUtils;

import java.io.File;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 断点续传下载更新安装包
 */
public class VersionUpdateService extends Service {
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
	// 已经下载的大小
	private long downloadedBytes = 0;
	// 文件总大小
	private long totalBytes = 0;

	private static final int MSG_SUCCESS = 0; // 下载成功的标识
	private static final int MSG_FAILURE = 1;// 下载失败的标识

	private SharePreferenceUtil preferenceUtil;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	/**
	 * 文件开始下载：已下载完成的旧文件会被删除，未下载完成的文件从已有长度继续下载
	 */
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// The stored flag tells whether the previous download completed, and so decides below
		// whether an existing file is resumed or discarded.
		preferenceUtil = new SharePreferenceUtil(this);

		if (intent != null && intent.getExtras() != null) {
			appName = StringUtils.getString(R.string.app_name);
			downloadUrl = intent.getExtras().getString("url");
			if (intent.getExtras().containsKey("appName")) {
				appName = intent.getExtras().getString("appName");
			}
			notificationManager = (NotificationManager) this
					.getSystemService(NOTIFICATION_SERVICE);
			notification = new Notification();
			Notification.Builder notificationBuilder = new Notification.Builder(
					this)
					.setContentTitle(appName)
					.setContentText("0%")
					.setContentIntent(installPendingIntent)
					.setSmallIcon(R.drawable.ic_launcher);
			notification = notificationBuilder.getNotification();
			notification.flags |= Notification.FLAG_AUTO_CANCEL;
			notification.tickerText = StringUtils
					.getString(R.string.text_download_start);
			notificationManager.notify(0, notification);

			try {
				if (Environment.getExternalStorageDirectory() != null) {
					downloadDir = new File(Environment
							.getExternalStorageDirectory(), "woxin/download/");
					apkFile = new File(downloadDir.getPath(), appName + ".apk");
					if (apkFile.exists()) {
						// A file left by an earlier run keeps its bytes, and its length becomes
						// the offset the download resumes from.
						downloadedBytes = apkFile.length();
						// 如果文件存在了，但是配置文件表明下载完成
						if (preferenceUtil.isDownloadFinished()) {
							downloadedBytes = 0;
							apkFile.delete();
						}
					}
				} else {
					downloadDir = new File("/mnt/innerDisk/woxin/");
					apkFile = new File(downloadDir.getPath(), appName + ".apk");
					if (apkFile.exists()) {
						downloadedBytes = apkFile.length();
						// 如果文件存在了，但是配置文件表明下载完成
						if (preferenceUtil.isDownloadFinished()) {
							downloadedBytes = 0;
							apkFile.delete();
						}
					}
				}

				if (!downloadDir.exists()) {
					downloadDir.mkdirs();
				}
				if (!apkFile.exists()) {
					apkFile.createNewFile();
				}
				new Thread(new DownloadTask()).start();
			} catch (Exception e) {
				e.printStackTrace();
				// A failure to create the directory or file goes through the same handler path as
				// a download failure, so the service still stops.
				handler.sendEmptyMessage(MSG_FAILURE);
			}
		} else {
			// Without an intent or extras there is no URL, so the service ends at once.
			this.stopSelf();
		}

		return super.onStartCommand(intent, flags, startId);
	}

	/**
	 * 下载子线程
	 */
	class DownloadTask implements Runnable {

		/**
		 * Taken from handler when the task is constructed; run sets what and sends it once.
		 */
		Message message = handler.obtainMessage();

		private DownloadTask() {
		}

		@Override
		public void run() {
			message.what = MSG_SUCCESS; // 消息标志是成功

			try {
				// 下载流程处理
				long currentDownloadedBytes = 0;
				currentDownloadedBytes = downloadFile(downloadUrl,
						downloadedBytes);
				// downloadFile returns only this run's byte count, so any bytes read are reported
				// as success and the handler then checks whether the file is complete.
				if (currentDownloadedBytes > 0) {
					handler.sendMessage(message);
				} else {
					message.what = MSG_FAILURE;
					handler.sendMessage(message);
				}
			} catch (Exception ex) {
				// handler发个消息给主线程
				ex.printStackTrace();
				message.what = MSG_FAILURE;
				handler.sendMessage(message);
			}
		}
	}

	// 下载文件总方法
	private long downloadFile(String url, long currentSize)
			throws Exception {
		// totalSize counts the bytes read in this call, while currentSize advances from the resume
		// offset to the position reached in the file.
		long totalSize = 0;
		int downloadCount = 0;
		HttpURLConnection httpConnection = null;
		InputStream is = null;
		RandomAccessFile threadFile = null;

		try {
			URL mURL = new URL(url);
			httpConnection = (HttpURLConnection) mURL.openConnection();
			httpConnection.setRequestMethod("GET");
			httpConnection
					.setRequestProperty("Accept",
							"image/gif,image/jpeg,image/pjpeg,application/x-shockwave-flash,application/xaml+xml,application/vnd.ms-xpsdocument,application/x-ms-xbap,application/x-ms-application,application/vnd.ms-excel,application/vnd.ms-powerpoint,application/vnd.msword,*/*");
			httpConnection
					.setRequestProperty("User-Agent",
							"Mozilla/4.0(compatible;MSIE 8.0;Windows NT 5.2;Trident/4.0;.NET CLR 1.1.4322;.NET CLR 2.0.50727;.NET CLR 3.0.04506.30;.NET CLR 3.0.4506.2152;.NET CLR 3.5.30729)");
			httpConnection.setRequestProperty("Connection", "Keep-Alive");

			if (currentSize > 0) {
				// Requests bytes from the resume offset onward, so the length in the reply covers
				// only the remainder.
				httpConnection.setRequestProperty("Range", "bytes="
						+ currentSize + "-");
			}

			httpConnection.setConnectTimeout(10000);
			httpConnection.setReadTimeout(20000);
			// 总大小包含已下载的部分
			totalBytes = httpConnection.getContentLength() + currentSize;
			// 资源不存在时按下载失败处理
			if (httpConnection.getResponseCode() == HttpURLConnection.HTTP_NOT_FOUND) {
				throw new Exception("fail!");
			}

			// The calls above have already opened the connection, so this does not send a second
			// request.
			httpConnection.connect();
			is = httpConnection.getInputStream();

			byte buffer[] = new byte[4096];
			int readSize = 0; // 每次读取的size
			// 一次一次读 自己处理记录 每次存一次
			threadFile = new RandomAccessFile(apkFile, "rwd");
			// 找到该开始写入的位置
			threadFile.seek(currentSize);
			while ((readSize = is.read(buffer)) > 0) {
				threadFile.write(buffer, 0, readSize);
				totalSize += readSize;
				currentSize += readSize;
				downloadedBytes += readSize;
				// Updates are skipped when totalBytes is below the position, as happens when the
				// server sends no length and totalBytes becomes the offset minus one. The
				// percentage shown is for the whole file, while the throttle compares this run's
				// percentage against downloadCount, the number of updates so far.
				if (totalBytes >= currentSize && (downloadCount == 0
						|| (int) (totalSize * 100 / totalBytes) - 1 > downloadCount)) {
					downloadCount += 1;
					progress = (int) (currentSize * 100 / totalBytes);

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

		} catch (Exception e) {
			e.printStackTrace();
			// An error before any byte arrives is rethrown and becomes MSG_FAILURE. After some
			// bytes it is swallowed and the partial count is returned, so the handler treats the
			// download as incomplete and the next start resumes it.
			if (totalSize == 0) {
				throw e;
			}
		} finally {
			if (httpConnection != null) {
				httpConnection.disconnect();
			}

			if (is != null) {
				is.close();
			}

			if (threadFile != null) {
				threadFile.close();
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
				// Only a file that reached the expected full size is marked finished, so the next
				// start deletes it and downloads fresh. Otherwise the flag is saved as false and
				// the next start resumes.
				if (downloadedBytes == totalBytes) {
					preferenceUtil.saveDownloadFinished(true);
					progress = 0;
					final Uri uri = Uri.fromFile(apkFile);
					final Intent installIntent = new Intent(Intent.ACTION_VIEW);
					installIntent.setDataAndType(uri,
							"application/vnd.android.package-archive");

					installPendingIntent = PendingIntent.getActivity(
							VersionUpdateService.this, 0, installIntent, 0);
					Notification.Builder notificationBuilder = new Notification.Builder(
							VersionUpdateService.this)
							.setContentTitle(appName)
							.setContentText(
									StringUtils
											.getString(R.string.text_download_finish_click_to_install))
							.setContentIntent(installPendingIntent)
							.setSmallIcon(R.drawable.ic_launcher);
					notification = notificationBuilder.getNotification();
					notification.defaults = Notification.DEFAULT_SOUND;
					notificationManager.notify(0, notification);
					// After two seconds the notification is cleared and the installer is started;
					// FLAG_ACTIVITY_NEW_TASK is needed to start an activity from a service
					// context.
					postDelayed(new Runnable() {
						@Override
						public void run() {
							notificationManager.cancel(0);
							startActivity(installIntent
									.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
						}
					}, 2000);
				} else {
					preferenceUtil.saveDownloadFinished(false);

					Toast.makeText(VersionUpdateService.this,
							StringUtils.getString(R.string.text_download_fail),
							Toast.LENGTH_LONG).show();
					Notification.Builder failureNotificationBuilder = new Notification.Builder(
							VersionUpdateService.this)
							.setContentTitle(appName)
							.setContentText(
									StringUtils
											.getString(R.string.text_download_fail))
							.setContentIntent(installPendingIntent)
							.setSmallIcon(R.drawable.ic_launcher);
					notification = failureNotificationBuilder.getNotification();
					notificationManager.notify(0, notification);
				}
				break;
			// Unlike the incomplete case above, this path leaves the stored flag unchanged.
			case MSG_FAILURE:
				Toast.makeText(VersionUpdateService.this,
						StringUtils.getString(R.string.text_download_fail),
						Toast.LENGTH_LONG).show();
				Notification.Builder failureNotificationBuilder = new Notification.Builder(
						VersionUpdateService.this)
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

			// Every result message ends the service, whether or not the file is complete.
			VersionUpdateService.this.stopSelf();
		}
	};

	@Override
	public void onDestroy() {
		super.onDestroy();
		Log.d("sevice destroy", "is destroy");
	}
}
