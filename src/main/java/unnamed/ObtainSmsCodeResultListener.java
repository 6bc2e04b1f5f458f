/*
 * Handles the reply to a request for an SMS code. On "0" it starts the activity's resend countdown
 * and shows the resend hint. Otherwise it shows the server's error text in a centred toast, or a
 * generic resource message when that text is empty.
 */
package unnamed;

import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import com.jx.cmcc.ict.ibelieve.R;
import com.jx.cmcc.ict.ibelieve.activity.ObtainSmsCodeActivity;

public class ObtainSmsCodeResultListener implements StringTripleListener {

	final ObtainSmsCodeActivity activity;

	public ObtainSmsCodeResultListener(ObtainSmsCodeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onInfo(String response, String good, String error) {
		if ("0".equals(good)) {
			ObtainSmsCodeActivity.startCountdown(activity);
			ObtainSmsCodeActivity.getResendHintText(activity)
					.setVisibility(View.VISIBLE);
		} else {
			// error must not be null, because equals on a null reference throws here.
			if (!error.equals("")) {
				Toast toast = Toast.makeText(
						activity.getApplicationContext(), error,
						Toast.LENGTH_SHORT);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
			} else {
				Toast toast = Toast.makeText(
						activity.getApplicationContext(),
						StringResources.getString(R.string.obtain_sms_code_toast_error_1),
						Toast.LENGTH_SHORT);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
			}
		}

	}

}
