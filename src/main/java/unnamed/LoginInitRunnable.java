/*
 * When run, registers the activity's SMS receiver, so the registration can be posted or scheduled
 * as a Runnable.
 */
package unnamed;

import com.jx.cmcc.ict.ibelieve.activity.LoginActivity;

public class LoginInitRunnable implements Runnable {
	final LoginActivity activity;

	public LoginInitRunnable(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		LoginActivity.registerSmsReceiver(activity);
	}
}
