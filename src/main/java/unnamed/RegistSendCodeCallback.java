/*
 * Reads the raw JSON response instead of the good and error arguments, except for the error text.
 * A resultCode of "0" hides the hint and makes the code button clickable in theme2 colour. Any
 * other code except "-1" shows the error text in the hint and disables the button in theme4
 * colour. An empty response or "-1" changes nothing.
 */
package unnamed;

import android.view.View;

import com.jx.cmcc.ict.ibelieve.R;
import com.jx.cmcc.ict.ibelieve.activity.RegistAndForgetActivity;

import org.json.JSONObject;

public class RegistSendCodeCallback implements StringTripleListener {

	final RegistAndForgetActivity activity;

	public RegistSendCodeCallback(RegistAndForgetActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onInfo(String response, String good, String error) {
		try {
			if (!"".equals(response)) {
				JSONObject responseObj = new JSONObject(response);
				if ("0".equals(responseObj.getString("resultCode"))) {
					RegistAndForgetActivity.getHintView(activity).setText("");
					RegistAndForgetActivity.getHintView(activity).setVisibility(View.GONE);
					RegistAndForgetActivity.getCodeButton(activity).setClickable(true);
					RegistAndForgetActivity.getCodeButton(activity).setFocusable(true);
					RegistAndForgetActivity.getCodeButton(activity).setTextColor(
							activity.getResources().getColor(R.color.theme2));
				} else if (!"-1".equals(responseObj.getString("resultCode"))) {
					RegistAndForgetActivity.getHintView(activity).setText(error);
					RegistAndForgetActivity.getHintView(activity).setVisibility(View.VISIBLE);
					RegistAndForgetActivity.getCodeButton(activity).setClickable(false);
					RegistAndForgetActivity.getCodeButton(activity).setFocusable(false);
					RegistAndForgetActivity.getCodeButton(activity).setTextColor(
							activity.getResources().getColor(R.color.theme4));
				}
			}
		} catch (Exception e) {
			// Malformed JSON or a missing "resultCode" only prints the stack trace and leaves the
			// UI unchanged.
			e.printStackTrace();
		}
	}
	
}
