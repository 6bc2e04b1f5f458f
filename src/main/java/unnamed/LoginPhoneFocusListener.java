/*
 * Shows the phone field's clear layout and icon when this view gains focus with a non-empty
 * number, and hides both when focus is lost; focus on an empty field leaves them unchanged.
 */
package unnamed;

import android.view.View;

import com.jx.cmcc.ict.ibelieve.activity.LoginActivity;

public class LoginPhoneFocusListener implements View.OnFocusChangeListener {
	final LoginActivity activity;

	public LoginPhoneFocusListener(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if (hasFocus) {
			if (LoginActivity.getPhoneInput(activity).getText().toString().length() > 0) {
				LoginActivity.getPhoneClearLayout(activity).setVisibility(View.VISIBLE);
				LoginActivity.getPhoneClearIcon(activity).setVisibility(View.VISIBLE);
			}
		} else {
			LoginActivity.getPhoneClearLayout(activity).setVisibility(View.GONE);
			LoginActivity.getPhoneClearIcon(activity).setVisibility(View.GONE);
		}
	}
}
