/*
 * Runnable that sends burstCount events through UEProbAgent under the running thread's name. It
 * then sends a message with code 250 and that name to the given handler.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import cmcc.ueprob.agent.UEProbAgent;

public class ThreadBurstRunnable implements Runnable {
	private int burstCount = 100;
	private static final Object LOCK = new Object();
	private Context context;
	private Handler handler = null;
	
	public ThreadBurstRunnable (Context context, Handler handler, int count) {
		burstCount = count;
		// Counts under 100 are raised to 100, so 50 becomes 100 while 500 stays 500.
		if (burstCount < 100) {
			burstCount = 100;
		}
		
		this.context = context;
		this.handler = handler;
	}

	@Override
	public void run() {
		String threadName = Thread.currentThread().getName();
		
		// The lock is static, so bursts from all instances run one at a time: one whole burst and
		// its message finish before another burst starts.
		synchronized (LOCK) {
			for (int i = 0; i < burstCount; i++) {
				// The event id is the thread name plus "_ThreadBurstEvent"; a thread named
				// ThreadBurst_1 sends "ThreadBurst_1_ThreadBurstEvent" with labels "Index 0"
				// upward.
				UEProbAgent.onEvent(context, threadName + "_ThreadBurstEvent", "Index " + i, 0);
			}
			
			Message msg = new Message();
			msg.what = 250;
			Bundle data = new Bundle();
			data.putString("thread_name", threadName);
			msg.setData(data);
			// Sent after the last event and still inside the lock, so the handler hears of
			// completion only when this thread's burst is done.
			handler.sendMessage(msg);
		}
	}
}
