/*
 * Measures download throughput by fetching one file over HTTP in parallel byte ranges. run() reads
 * the content length, splits it across 15 HttpDownloadThread workers, then polls their byte counts
 * every 10 ms for up to 20 seconds and posts progress through the handler. When all bytes are
 * counted or time runs out, it stops the workers and posts a final message that reports the
 * average speed to a NetworkTestingActivity. finish() interrupts the poller and every worker that
 * was started.
 */
package com.jx.cmcc.ict.ibelieve.activity.mine.networktest;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.jx.cmcc.ict.ibelieve.network.ServerUrl;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.net.URL;
import java.net.URLConnection;

/**
 * 测下载速度
 * 
 */
public class HttpDownloadTask extends Thread {
	private Context context;

	/**
	 * Each new task replaces this static default with the address held in UploadResultHelper.
	 */
	private static String downloadUrl = ServerUrl.get("nettest.download.url", "http://203.0.113.10:80/qyxxfb/upload/nettest/download.rar");
	private int threadCount = 15;
	private long blockSize;
	/**
	 * Both counters start at 1, so the handler's percentage division does not hit zero if run()
	 * fails before the content length is read.
	 */
	private volatile long downloadedBytes = 1;
	private volatile long totalBytes = 1;
	private long remainder;
	private HttpDownloadThread[] threads;
	private long startTime;
	private long currentTime;
	private long speedStartTime;
	public boolean finished = false;

	public HttpDownloadTask(Context context) {
		this.context = context;
		downloadUrl = UploadResultHelper.getInstance().httpdownloadAddress;
	}

	@Override
	public void run() {
		startTime = System.currentTimeMillis();
		threads = new HttpDownloadThread[threadCount];
		try {
			URL url = new URL(downloadUrl);
			URLConnection conn = url.openConnection();
			conn.setConnectTimeout(5000);
			// Opening and closing the stream makes the request so the length header is known.
			// getContentLength gives -1 when the length is unknown; in that case the polling loop
			// is skipped.
			conn.getInputStream().close();
			totalBytes = conn.getContentLength();

			// Example: 1,000,000 bytes over 15 threads gives blocks of 66,666 and a remainder of
			// 10, so worker 0 gets 0-66665 and worker 14 gets 933324-999989.
			blockSize = totalBytes / threadCount;
			remainder = totalBytes % threadCount;
			downloadedBytes = 0;
			for (int i = 0; i < threadCount; i++) {
				HttpDownloadThread fdt = new HttpDownloadThread(url, i
						* blockSize, (i + 1) * blockSize - 1);
				fdt.setName("Thread" + i);
				fdt.start();
				threads[i] = fdt;
			}

			speedStartTime = System.currentTimeMillis();
			while (downloadedBytes < totalBytes
					&& ((System.currentTimeMillis() - startTime) / 1000f < 20)) {
				// The remainder bytes are never requested, so each pass counts them up front to
				// let the sum reach totalBytes.
				downloadedBytes = remainder;
				finished = true;
				for (int i = 0; i < threads.length; i++) {
					downloadedBytes += threads[i].getDownloadSize();
					if (!threads[i].isFinished()) {
						finished = false;
					}
				}
				handler.sendEmptyMessage(0);
				sleep(10);
			}

			for (int i = 0; i < threadCount; i++) {
				threads[i].isStop = true;
			}
			handler.sendEmptyMessage(1);

		} catch (Exception ex) {
			ex.printStackTrace();
			finished = true;
			handler.sendEmptyMessage(1);
		}
	}

	public void finish() {
		this.interrupt();
		for (int i = 0; i < threadCount; i++) {
			if (threads != null && threads[i] != null) {
				threads[i].interrupt();
			}
		}
	}

	@SuppressLint("HandlerLeak")
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				// Example: 3,000,000 of 12,000,000 bytes at 5.4 s elapsed reports 25 percent and
				// 21 - 5 = 16 seconds left.
				currentTime = System.currentTimeMillis();
				((NetworkTestingActivity) context).updateHttpDownloadProgress(
						(int) (downloadedBytes * 100 / totalBytes),
						(int) (21 - (currentTime - startTime) / 1000));
				break;

			case 1:
				currentTime = System.currentTimeMillis();
				// Bytes divided by 1024 and by the seconds since the workers started give KB/s,
				// and times 8 gives Kbit/s: 2,048,000 bytes in 4 s is 500 KB/s, passed on as 4000.
				float avg_speed = downloadedBytes
						/ 1024f
						/ ((currentTime - speedStartTime) / 1000.0f);
				((NetworkTestingActivity) context)
						.updateHttpDownloadProgress(
								(int) (downloadedBytes * 100 / totalBytes), 0);
				((NetworkTestingActivity) context).finishTest(avg_speed * 8);
				break;
			}
		}
	};

	/**
	 * Fetches the inclusive range startPosition to endPosition with a Range header and counts only
	 * bytes inside it; done is set only when the read loop ends without an IOException.
	 */
	public class HttpDownloadThread extends Thread {
		private static final int BUFFER_SIZE = 1024 * 48;
		public volatile boolean isStop = false;
		private URL url;
		private long startPosition;
		private long currentPosition;
		private long endPosition;
		private boolean done = false;
		private int downloadSize = 0;

		public HttpDownloadThread(URL url, long startPosition, long endPosition) {
			this.url = url;
			this.startPosition = startPosition;
			this.currentPosition = startPosition;
			this.endPosition = endPosition;
		}

		@Override
		public void run() {
			BufferedInputStream bis = null;
			byte[] buf = new byte[BUFFER_SIZE];
			try {
				URLConnection con = url.openConnection();
				con.setAllowUserInteraction(true);
				// 设置当前线程下载的起点，终点
				con.setRequestProperty("Range", "bytes=" + startPosition + "-"
						+ endPosition);
				Log.i("bb", Thread.currentThread().getName() + "  bytes=" +
						startPosition + "-" + endPosition);

				bis = new BufferedInputStream(con.getInputStream());
				while ((!isStop) && (currentPosition < endPosition)) {

					int len = bis.read(buf, 0, BUFFER_SIZE);
					if (len == -1) {
						break;
					}

					currentPosition = currentPosition + len;
					if (currentPosition > endPosition) {
						// Example: for range 0-66665, after 49,152 bytes a read of 17,514 moves
						// currentPosition to 66,666, one past the end, so 17,514 - 1 + 1 = 17,514
						// is added, for 66,666 in total.
						downloadSize += (len - (currentPosition - endPosition) + 1);
					} else {
						downloadSize += len;
					}

				}
				done = true;
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				if (bis != null) {
					try {
						bis.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		}

		public boolean isFinished() {
			return done;
		}

		public int getDownloadSize() {
			return downloadSize;
		}

	}
}
