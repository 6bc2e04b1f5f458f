/*
 * Drives the SMS-code countdown and a verification result on the handler's thread. Message 1 ticks
 * the counter down on the button, or at zero restores the phone field and button and cancels the
 * timer. Message 2 submits the login when its bundle's resultCode is "0" and otherwise shows a
 * centred toast.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.widget.Toast;

import com.jx.cmcc.ict.ibelieve.activity.LoginActivity;

public class LoginCountdownHandler extends Handler {
	final LoginActivity activity;

	public LoginCountdownHandler(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			// With a count of 60, the button shows 59 followed by a resource suffix; each later
			// message lowers it by one until zero.
			if (LoginActivity.getCountdownCount(activity) > 0) {
				LoginActivity.decrementCountdown(activity);
				LoginActivity.getSmsCodeButton(activity).setText(LoginActivity.getCountdownCount(activity) + StringResources.getString(2131624929));
			} else {
				LoginActivity.setSmsEnabled(activity, true);
				LoginActivity.getPhoneInput(activity).setEnabled(true);
				LoginActivity.getSmsCodeButton(activity).setFocusable(true);
				LoginActivity.getSmsCodeButton(activity).setClickable(true);
				LoginActivity.getSmsCodeButton(activity).setTextColor(activity.getResources().getColor(2131362159));
				LoginActivity.getSmsCodeButton(activity).setText(StringResources.getString(2131624659));
				LoginActivity.getCountdownTimer(activity).cancel();
			}
			return;
		case 2:
			if ("0".equals(msg.getData().getString("resultCode"))) {
				LoginActivity.submitLogin(activity);
			} else {
				Toast toast = Toast.makeText(activity.getApplicationContext(), StringResources.getString(2131624944), Toast.LENGTH_SHORT);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
			}
			return;
		}
	}
}
