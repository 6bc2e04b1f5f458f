/*
 * Handles countdown messages on the thread whose Looper it was created with. A "what" of 1 is a
 * tick from SmsCodeCountdownTask: it lowers the activity's count and shows it on the resend
 * button, and at zero it makes the button usable again and cancels the timer. A "what" of 2 reads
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
import com.jx.cmcc.ict.ibelieve.activity.ObtainSmsCodeActivity;

public class SmsCodeCountdownHandler extends Handler {

	final ObtainSmsCodeActivity activity;

	public SmsCodeCountdownHandler(ObtainSmsCodeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			// With a count of 1, one tick shows 0 and the following tick resets the button.
			if (ObtainSmsCodeActivity.getCountdownCount(activity) > 0) {
				ObtainSmsCodeActivity.decrementCountdown(activity);
				ObtainSmsCodeActivity.getResendButton(activity).setText(
						ObtainSmsCodeActivity.getCountdownCount(activity)
								+ StringResources.getString(R.string.obtain_sms_code_resend_text_end));
			} else {
				ObtainSmsCodeActivity.getResendButton(activity).setFocusable(
						true);
				ObtainSmsCodeActivity.getResendButton(activity)
						.setClickable(true);
				ObtainSmsCodeActivity.getResendButton(activity)
						.setTextColor(activity.getResources().getColor(R.color.theme2));
				ObtainSmsCodeActivity.getResendButton(activity).setText(
						StringResources.getString(R.string.obtain_sms_code_resend_text));
				// Cancelling the timer stops the ticks; otherwise the reset would be reapplied on
				// every later tick.
				ObtainSmsCodeActivity.getCountdownTimer(activity).cancel();
			}
			break;

		case 2:
			// Any "what" other than 1 or 2 is ignored.
			Bundle bundle = msg.getData();

			String good = bundle.getString("resultCode");
			if ("0".equals(good)) {
				ObtainSmsCodeActivity.startCountdown(activity);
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
