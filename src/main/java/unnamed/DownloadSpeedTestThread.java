/*
 * Runs a download speed test of up to about 20 seconds. It first reads the file length, then
 * splits the file into equal ranges, one DownloadChunkThread each. It polls their byte counts
 * every 10 ms and posts progress (message 0) to its handler. At the end it asks every chunk to
 * stop and posts the final result (message 1). Failures also post message 1, so the screen always
 * gets a final update.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;

import java.net.URL;
import java.net.URLConnection;

public class DownloadSpeedTestThread extends Thread {
	Context context;
	long startTime;
	long transferStartTime;
	long endTime;
	public boolean finished = false;
	private DownloadChunkThread[] chunks;
	private long remainder;
	private long chunkSize;
	private int threadCount = 15;
	volatile long downloadedBytes = 0;
	volatile long totalBytes = 0;
	@SuppressLint("HandlerLeak")
	Handler handler = new DownloadSpeedTestHandler(this);

	public DownloadSpeedTestThread(Context context) {
		this.context = context;
	}

	@Override
	public void run() {

		startTime = System.currentTimeMillis();
		chunks = new DownloadChunkThread[threadCount];
		try {
			URL url = new URL("http://203.0.113.10:80/qyxxfb/upload/nettest/download.rar");

			// 获取到请求的链接并发出请求，获取到服务器传来的数据流和文件总长度
			URLConnection conn = url.openConnection();
			conn.setConnectTimeout(5 * 1000);
			// Opening and closing the stream sends the request, so the content length is
			// available.
			conn.getInputStream().close();
			totalBytes = conn.getContentLength();

			// With 1,000,000 bytes and 15 threads, each chunk is 66,666 bytes and the remainder is
			// 10.
			chunkSize = totalBytes / threadCount;
			remainder = totalBytes % threadCount;
			// remainder 整除剩数
			downloadedBytes = 0;

			for (int i = 0; i < threadCount; i++) {
				DownloadChunkThread chunk = new DownloadChunkThread(this, url,
						i * chunkSize, (i + 1) * chunkSize - 1);

				chunk.setName("Thread" + i);
				chunk.start();
				chunks[i] = chunk;
			}

			transferStartTime = System.currentTimeMillis();

			// Repeats until the counted bytes reach the total or 20 seconds have passed since
			// startTime, which includes the length request.
			while (downloadedBytes < totalBytes
					&& (System.currentTimeMillis() - startTime) / 1000f < 20) {
				// The remainder bytes after the last chunk are never requested, so they are
				// counted as done up front and the sum can reach totalBytes.
				downloadedBytes = remainder;
				this.finished = true;
				for (int i = 0; i < chunks.length; i++) {
					downloadedBytes = downloadedBytes
							+ chunks[i].getBytesRead();

					if (!chunks[i].isFinished()) {
						this.finished = false;
					}
				}

				handler.sendEmptyMessage(0);
				sleep(10);
			}

			// Chunks are asked to stop, not joined, so they may still be reading when message 1 is
			// handled.
			for (int i = 0; i < threadCount; i++) {
				chunks[i].stopRequested = true;
			}

			handler.sendEmptyMessage(1);
		} catch (Exception e) {
			e.printStackTrace();
			finished = true;
			handler.sendEmptyMessage(1);
		}

	}

	public void cancel() {
		this.interrupt();
		DownloadChunkThread[] current = chunks;
		// chunks is read once into a local. The null checks cover a cancel before run allocates
		// the array, or before every chunk is stored.
		for (int i = 0; current != null && i < threadCount; i++) {
			if (current[i] != null) {
				current[i].interrupt();
			}
		}
	}

}
