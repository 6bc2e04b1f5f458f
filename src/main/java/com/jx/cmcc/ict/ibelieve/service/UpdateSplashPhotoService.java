/*
 * Downloads an image from a URL given in the start intent into a local image directory, stores the
 * server-reported size in shared preferences and logs percentage progress. onStartCommand fills
 * the url, type, actionUrl, imageDir and imageFile fields and then starts a SplashPhotoRunnable on
 * a new thread. The static accessors hand these fields, the handler and downloadFile to code
 * outside the class that holds the service instance. Each start overwrites the fields an earlier
 * start set.
 */
package com.jx.cmcc.ict.ibelieve.service;

import android.annotation.SuppressLint;
import android.app.Service;
import android.content.Intent;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import com.jx.cmcc.ict.ibelieve.global.SharePreferenceUtil;
import com.jx.cmcc.ict.ibelieve.util.Util;

import unnamed.SplashPhotoHandler;
import unnamed.SplashPhotoRunnable;

/**
 * 启动时的图片
 *
 */

public class UpdateSplashPhotoService extends Service {

	private String type;

	private String actionUrl;

	private String url = "";// 下载图片的url

	private String photoName;// 下载的图片文件名

	private File imageDir = null;

	private File imageFile = null;

	private int progress = 0;

	@SuppressLint("HandlerLeak")
	private Handler handler = new SplashPhotoHandler(this);

	public static long download(UpdateSplashPhotoService service, String strUrl, File f) throws Exception {
		return service.downloadFile(strUrl, f);
	}

	public static String getType(UpdateSplashPhotoService service) {
		return service.type;
	}

	public static String getActionUrl(UpdateSplashPhotoService service) {
		return service.actionUrl;
	}

	public static Handler getHandler(UpdateSplashPhotoService service) {
		return service.handler;
	}

	public static File getImageDir(UpdateSplashPhotoService service) {
		return service.imageDir;
	}

	public static File getImageFile(UpdateSplashPhotoService service) {
		return service.imageFile;
	}

	public static String getUrl(UpdateSplashPhotoService service) {
		return service.url;
	}

	/**
	 * Returns the number of bytes written to f, replacing any earlier content. A 404 response
	 * throws before the file is opened, and the finally block disconnects and closes whichever
	 * streams were opened.
	 */
	private long downloadFile(String strUrl, File f) throws Exception {
		// 首先进行文件下载
		long downloadedLen = 0;
		HttpURLConnection urlConnection = null;
		InputStream in = null;
		FileOutputStream out = null;

		URL url = new URL(strUrl);
		urlConnection = (HttpURLConnection) url.openConnection();

		try {
			urlConnection.setRequestProperty("User-Agent", "PacificHttpClient");
			urlConnection.setConnectTimeout(10000);
			urlConnection.setReadTimeout(20000);

			// getContentLength gives -1 when the server sends no length, and that value is still
			// stored below, as it is for a 404 response.
			int total = urlConnection.getContentLength();

			/**
			 * 设置本地欢迎图片大小
			 */
			new SharePreferenceUtil(this).saveStartWelcomePhotoSize((long) total);

			if (urlConnection.getResponseCode() == HttpURLConnection.HTTP_NOT_FOUND) {
				throw new Exception("fail!");
			}
			in = urlConnection.getInputStream();
			out = new FileOutputStream(f, false);

			byte[] buffer = new byte[4096];
			int readSize = 0;
			int lastProgress = 0;

			while ((readSize = in.read(buffer)) > 0) {

				out.write(buffer, 0, readSize);

				downloadedLen += readSize;

				// lastProgress starts at 0, so the first chunk always logs. After that it rises by
				// one per log instead of jumping to the percentage: with total 100000, the first
				// 4096 bytes log 4% and set it to 1, and the next chunk logs again because 8 - 1 >
				// 1.
				if (lastProgress == 0
						|| (int) ((downloadedLen * 100) / total) - 1 > lastProgress) {
					lastProgress++;
					progress = (int) downloadedLen * 100 / total;
					Log.d("UpdateSplashPhotoService", this.progress + "%");
				}
			}

			return downloadedLen;
		} finally {
			if (urlConnection != null)
				urlConnection.disconnect();
			if (in != null)
				in.close();
			if (out != null)
				out.close();
		}
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// A null intent returns 0 without changing any field or starting a download.
		if (intent == null) {
			return 0;
		}
		// The name is reset on every start so that a photoName from an earlier intent is not
		// reused.
		photoName = "splash";
		url = intent.getExtras().getString("url");
		if (intent.getExtras().containsKey("photoName")) {
			photoName = intent.getExtras().getString("photoName");
		}
		type = intent.getExtras().getString("type");
		actionUrl = intent.getExtras().getString("actionUrl");
		// Both branches pass the directory to Util.deleteRecursively and delete any existing image
		// file before the download thread starts.
		if (Environment.getExternalStorageDirectory() != null) {
			imageDir = new File(Environment.getExternalStorageDirectory(), "woxin/image/");
			Util.deleteRecursively(imageDir);
			imageFile = imageFileIn(imageDir, photoName);// 图片位置
			if (imageFile.exists()) {
				imageFile.delete();
			}
		} else {
			// 内存路径
			imageDir = new File("/mnt/innerDisk/woxin/image/");
			Util.deleteRecursively(imageDir);
			imageFile = imageFileIn(imageDir, photoName);// 图片位置
			if (imageFile.exists()) {
				imageFile.delete();
			}
		}

		new Thread(new SplashPhotoRunnable(this, null)).start();
		return super.onStartCommand(intent, flags, startId);
	}

	/**
	 * Keeps name + ".jpg" inside dir only if its canonical path starts with dir's canonical path
	 * plus a separator. A name such as "../x", which resolves outside dir, or an IOException
	 * during canonicalization, falls back to splash.jpg in dir.
	 */
	private static File imageFileIn(File dir, String name) {
		File file = new File(dir.getPath(), name + ".jpg");
		try {
			String base = dir.getCanonicalPath() + File.separator;
			if (file.getCanonicalPath().startsWith(base)) {
				return file;
			}
		} catch (IOException e) {
			Log.d("UpdateSplashPhotoService", "invalid photo name");
		}
		return new File(dir.getPath(), "splash.jpg");
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

}
