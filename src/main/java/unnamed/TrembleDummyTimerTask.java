/*
 * TimerTask that sends message 1 to the dummy activity's handler, moving work from the timer
 * thread to the handler's thread, where code 1 switches screens.
 */
package unnamed;

import android.os.Message;

import cmcc.ueprob.test.test_tremble_dummy_activity;

import java.util.TimerTask;

public class TrembleDummyTimerTask extends TimerTask {
	final test_tremble_dummy_activity activity;
	
	public TrembleDummyTimerTask(test_tremble_dummy_activity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		Message msg = new Message();
		msg.what = 1;
		activity.handler.sendMessage(msg);
	}
}
