/*
 * On each timer run, posts message 1 to the activity's countdown handler, so the UI changes happen
 * in LoginCountdownHandler rather than on the Timer thread.
 */
package unnamed;

import android.os.Message;

import com.jx.cmcc.ict.ibelieve.activity.LoginActivity;

import java.util.TimerTask;

public class LoginCountdownTask extends TimerTask {
	final LoginActivity activity;

	public LoginCountdownTask(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		Message msg = new Message();
		msg.what = 1;
		LoginActivity.getCountdownHandler(activity).sendMessage(msg);
	}	
}
