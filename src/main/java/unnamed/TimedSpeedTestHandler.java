/*
 * Forwards TimedSpeedTestThread's elapsed time to the testing screen as download progress, in
 * seconds.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.jx.cmcc.ict.ibelieve.activity.mine.networktest.NetworkTestingActivity;

class TimedSpeedTestHandler extends Handler {
	final TimedSpeedTestThread timer;
	
	TimedSpeedTestHandler(TimedSpeedTestThread timer){
		this.timer = timer;
	}
	
	@Override
	public void handleMessage(Message msg) {
		switch(msg.what){
			case 0:
				timer.endTime = System.currentTimeMillis();
				((NetworkTestingActivity)timer.context).updateDownloadProgress((timer.endTime - timer.startTime) / 1000.0);
				break;
			case 1:
				((NetworkTestingActivity)timer.context).updateDownloadProgress(5.0);
				break;
		}
	}
}
