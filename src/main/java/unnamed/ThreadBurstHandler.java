/*
 * Handler that receives completion messages with code 250 from ThreadBurstRunnable and clears the
 * started flag for the thread named in the message. Once all three flags are false, it shows a
 * finished text. Messages with any other code only reach the superclass.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;
import android.widget.TextView;

import cmcc.ueprob.test.R;
import cmcc.ueprob.test.test_thread_burst_event_activity;

public class ThreadBurstHandler extends Handler {
	final test_thread_burst_event_activity activity;
	
	public ThreadBurstHandler(test_thread_burst_event_activity activity) {
		this.activity = activity;
	}
	
	@Override
	public void handleMessage(Message msg) {
		switch(msg.what) {
		case 250: {
			String threadName = msg.getData().getString("thread_name");
			// Names are compared ignoring case. A name matching none of the three clears no flag
			// but still reaches the check below.
			if ("ThreadBurst_1".equalsIgnoreCase(threadName)) {
				test_thread_burst_event_activity.setThread1Started(activity, false);
			} else if ("ThreadBurst_2".equalsIgnoreCase(threadName)) {
				test_thread_burst_event_activity.setThread2Started(activity, false);
			} else if ("ThreadBurst_3".equalsIgnoreCase(threadName)) {
				test_thread_burst_event_activity.setThread3Started(activity, false);
			}
			
			// The text changes only when all three flags are clear. The 1500 in it matches three
			// threads times the 500 events ThreadBurstStartListener passes to each runnable.
			if (!test_thread_burst_event_activity.isThread1Started(activity) && !test_thread_burst_event_activity.isThread2Started(activity) && !test_thread_burst_event_activity.isThread3Started(activity)) {
				TextView text = (TextView) activity.findViewById(R.id.textThreadBurstEventIndex);
				text.setText("1500 events burst from 3 thread, FINISHED!!!");
			}
			
			break;
		}
		}
		
		super.handleMessage(msg);
	}
}
