/*
 * Downloads one byte range of a file on its own thread and counts the bytes that fall inside that
 * range. A DownloadSpeedTestThread starts one per chunk, then polls getBytesRead and isFinished.
 * It stops early by setting stopRequested. The counters are plain fields read from the polling
 * thread, so the poller may see slightly stale values.
 */
package unnamed;

import android.util.Log;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.net.URL;
import java.net.URLConnection;

public class DownloadChunkThread extends Thread {
	final DownloadSpeedTestThread owner;
	/**
	 * Volatile so a flag set by the polling thread is seen inside the read loop.
	 */
	public volatile boolean stopRequested = false;
	private boolean finished = false;
	
	private long rangeStart;
	private long rangeEnd;
	private URL url;
	private long position;
	/**
	 * Only bytes at or before rangeEnd are counted, even when the server sends more.
	 */
	private int bytesRead = 0;

	public DownloadChunkThread(DownloadSpeedTestThread owner, URL url, long rangeStart, long rangeEnd) {
		this.owner = owner;
		this.url = url;
		this.rangeStart = rangeStart;
		this.position = rangeStart;
		this.rangeEnd = rangeEnd;
	}

	public void run() {
		
		try {
			int chunkBufferSize = 48 * 1024;
			byte[] buffer = new byte[chunkBufferSize];
			// 读取写入的缓冲区大小
		
			URLConnection connection = url.openConnection();  // new connection
	        connection.setAllowUserInteraction(true);
	       
	        /*
	         * 指定要下载的文件块
	         */
	        connection.setRequestProperty("Range", "bytes=" + rangeStart + "-" + rangeEnd);
	        
	        Log.i("bb", Thread.currentThread().getName() + "  bytes=" + rangeStart + "-" + rangeEnd);

	        // 设置输入流
	        BufferedInputStream bis = new BufferedInputStream(connection.getInputStream());
			try {

			// The loop ends on a stop request, when position reaches rangeEnd, or when the stream
			// ends.
			while (!stopRequested && (position < rangeEnd)) {
				int count = bis.read(buffer, 0, chunkBufferSize);
				
				if (count == -1) {
					break;
				}
				position += count;
				
				// Trims the overshoot of the last read. With rangeEnd 99, position 90 and count
				// 20, position becomes 110 and 20 - 11 + 1 = 10 bytes are added, covering bytes 90
				// to 99.
				if (position > rangeEnd) {
					bytesRead += (count - (position - rangeEnd) + 1);
				} else {
					bytesRead += count;
				}
			}
			// Set only when the loop exits without an IOException, including after a stop request.
			finished = true;
			} finally {
				bis.close();
			}

		} catch (IOException e) {
			e.printStackTrace();
		}
		
	}

	public boolean isFinished() {
		return finished;
	}

	public int getBytesRead() {
		return bytesRead;
	}
}
