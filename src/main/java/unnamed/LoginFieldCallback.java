/*
 * Updates the login screen from a phone-status reply. resultCode "0" hides the tip and makes the
 * SMS-code button clickable and focusable; "4" or "6" shows the info text and disables and greys
 * the button; other codes change nothing.
 */
package unnamed;

import android.view.View;

import com.jx.cmcc.ict.ibelieve.activity.LoginActivity;

import org.json.JSONObject;

public class LoginFieldCallback implements StringTripleListener {
	final LoginActivity activity;

	public LoginFieldCallback(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onInfo(String msgStr, String code, String info) {
		try {
			// Empty replies are ignored; unparsable JSON or a missing resultCode is caught and
			// only printed.
			if (!"".equals(msgStr)) {
				JSONObject msgObject = new JSONObject(msgStr);
				if ("0".equals(msgObject.getString("resultCode"))) {
					LoginActivity.getTipText(activity).setText("");
					LoginActivity.getTipText(activity).setVisibility(View.GONE);
					LoginActivity.getSmsCodeButton(activity).setClickable(true);
					LoginActivity.getSmsCodeButton(activity).setFocusable(true);
				} else if ("4".equals(msgObject.getString("resultCode")) || "6".equals(msgObject.getString("resultCode"))) {
					LoginActivity.getTipText(activity).setText(info);
					LoginActivity.getTipText(activity).setVisibility(View.VISIBLE);
					LoginActivity.getSmsCodeButton(activity).setClickable(false);
					LoginActivity.getSmsCodeButton(activity).setFocusable(false);
					LoginActivity.getSmsCodeButton(activity).setTextColor(activity.getResources().getColor(2131362227));
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
