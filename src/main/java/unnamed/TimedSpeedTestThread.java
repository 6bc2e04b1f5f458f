/*
 * Runs a 5 second timer thread that posts elapsed time to its handler every 10 ms, then posts a
 * final message.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;

public class TimedSpeedTestThread extends Thread {
	Context context;
	long startTime;
	long endTime;
	public boolean finished = false;
	Handler handler = new TimedSpeedTestHandler(this);
	public TimedSpeedTestThread(Context context) {
		this.context = context;
	}

	@Override
	public void run() {
		startTime = System.currentTimeMillis();
		try{
			while(true){
				// Integer seconds, so the loop stops once 5000 ms have passed.
				if((System.currentTimeMillis() - startTime) / 1000 < 5){
					handler.sendEmptyMessage(0);
					sleep(10);
				}else{
					break;
				}
			}

			finished = true;
			handler.sendEmptyMessage(1);
		}catch(Exception e){
			e.printStackTrace();
			finished = true;
			handler.sendEmptyMessage(1);
		}

	}

	/**
	 * Interrupting the sleep throws, and the catch still sets finished and sends message 1.
	 */
	public void cancel() {
		this.interrupt();
	}

}
