/*
 * Timer task that posts a message with "what" 1 to the activity's handler on each run. This lets
 * the countdown update its UI on the handler's thread rather than the timer thread.
 */
package unnamed;

import android.os.Message;

import com.jx.cmcc.ict.ibelieve.activity.RegistAndForgetActivity;

import java.util.TimerTask;

public class RegistCountdownTask extends TimerTask {

	final RegistAndForgetActivity activity;

	public RegistCountdownTask(RegistAndForgetActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		Message message = new Message();
		message.what = 1;
		RegistAndForgetActivity.getHandler(activity).sendMessage(message);
	}

}
