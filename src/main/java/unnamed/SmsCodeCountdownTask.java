/*
 * Timer task that posts a message with "what" 1 to the activity's countdown handler on each run.
 * This moves the UI update off the timer thread onto the handler's thread.
 */
package unnamed;

import android.os.Message;

import com.jx.cmcc.ict.ibelieve.activity.ObtainSmsCodeActivity;

import java.util.TimerTask;

public class SmsCodeCountdownTask extends TimerTask {

	final ObtainSmsCodeActivity activity;

	public SmsCodeCountdownTask(ObtainSmsCodeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		Message message = new Message();
		message.what = 1;
		ObtainSmsCodeActivity.getCountdownHandler(activity).sendMessage(message);
	}

}
