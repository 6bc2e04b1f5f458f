/*
 * Handles countdown messages on the thread whose Looper it was created with. A "what" of 1 is a
 * tick sent by RegistCountdownTask: it lowers the activity's seconds and shows them on the code
 * button, and at zero it restores the button and cancels the timer. A "what" of 2 reads
 * "resultCode" from the message data; "0" starts the countdown, anything else shows a centred
 * error toast.
 */
package unnamed;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.widget.Toast;

import com.jx.cmcc.ict.ibelieve.R;
import com.jx.cmcc.ict.ibelieve.activity.RegistAndForgetActivity;

public class RegistCountdownHandler extends Handler {

	final RegistAndForgetActivity activity;

	public RegistCountdownHandler(RegistAndForgetActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
			case 1:
				// With 2 seconds left, the next two ticks show 1 and then 0. The tick after that
				// reaches the reset branch.
				if (RegistAndForgetActivity.getSecondsLeft(activity) > 0) {
					RegistAndForgetActivity.decrementSecondsLeft(activity);
					RegistAndForgetActivity.getCodeButton(activity).setText(
							RegistAndForgetActivity.getSecondsLeft(activity)
									+ StringResources.getString(R.string.obtain_sms_code_resend_text_end));
				} else {
					RegistAndForgetActivity.getCodeButton(activity).setFocusable(
							true);
					RegistAndForgetActivity.getCodeButton(activity).setClickable(
							true);
					RegistAndForgetActivity.getCodeButton(activity)
							.setTextColor(activity.getResources().getColor(R.color.theme2));
					RegistAndForgetActivity.getCodeButton(activity).setText(
							StringResources.getString(R.string.obtain_sms_code_resend_text));
					// Cancelling stops further ticks; without it the timer would keep posting
					// messages that reapply the reset.
					RegistAndForgetActivity.getCountdownTimer(activity).cancel();
				}
				break;
	
			case 2:
				// Any other "what" value is ignored by this switch.
				Bundle bundle = msg.getData();
	
				String good = bundle.getString("resultCode");
				if ("0".equals(good)) {
					RegistAndForgetActivity.invokeStartCountdown(activity);
				} else {
					Toast toast = Toast.makeText(
							activity.getApplicationContext(), 
							StringResources.getString(R.string.obtain_sms_code_toast_error_1), 
							Toast.LENGTH_SHORT);
					toast.setGravity(Gravity.CENTER, 0, 0);
					toast.show();
				}
				break;
		}
	}

}
