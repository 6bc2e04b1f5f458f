/*
 * Handles a verification reply. On "0" it starts the activity's countdown. Otherwise it shows the
 * server's error text in a centred toast, or a generic resource message when that text is empty.
 */
package unnamed;

import android.view.Gravity;
import android.widget.Toast;

import com.jx.cmcc.ict.ibelieve.R;
import com.jx.cmcc.ict.ibelieve.activity.RegistAndForgetActivity;

public class RegistVerifyCallback implements StringTripleListener {

	final RegistAndForgetActivity activity;

	public RegistVerifyCallback(RegistAndForgetActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onInfo(String response, String good, String error) {
		if ("0".equals(good)) {
			RegistAndForgetActivity.invokeStartCountdown(activity);
		} else {
			// error must not be null, because calling equals on null throws.
			if (!error.equals("")) {
				Toast toast = Toast.makeText(
						activity.getApplicationContext(), error, Toast.LENGTH_SHORT);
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
