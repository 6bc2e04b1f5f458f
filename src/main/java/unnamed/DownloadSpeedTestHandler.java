/*
 * Turns messages from DownloadSpeedTestThread into progress and speed updates on the testing
 * screen. It reads the thread's counters and timestamps directly.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.jx.cmcc.ict.ibelieve.activity.mine.networktest.NetworkTestingActivity;

class DownloadSpeedTestHandler extends Handler {
	final DownloadSpeedTestThread owner;

	DownloadSpeedTestHandler(DownloadSpeedTestThread owner) {
		this.owner = owner;
	}
	
	@Override
	public void handleMessage(Message msg) {
		switch(msg.what){
			case 0:
				owner.endTime = System.currentTimeMillis();
				// Integer percentage: 512,000 of 2,048,000 bytes gives 25. Message 0 is only sent
				// while downloadedBytes < totalBytes, so totalBytes is above zero here.
				float progress = owner.downloadedBytes * 100/owner.totalBytes;
				((NetworkTestingActivity)owner.context).updateProgressStep((int)progress, (int)(21 - (owner.endTime - owner.startTime) / 1000));
				break;
			case 1:
				owner.endTime = System.currentTimeMillis();
				// Kilobytes per second since the chunks started. 2,048,000 bytes over 10 s gives
				// 200, and this is reported times 8 as 1600.
				float speed = (float)owner.downloadedBytes / 1024 / ((owner.endTime - owner.transferStartTime) / 1000f);
				// 连接失败时总长度仍为0
				progress = owner.totalBytes != 0 ? owner.downloadedBytes * 100/owner.totalBytes : 0;
				((NetworkTestingActivity)owner.context).updateProgressStep((int)progress, 0);
				((NetworkTestingActivity)owner.context).setDownloadSpeed(speed * 8);
				break;
		}
	}
}
