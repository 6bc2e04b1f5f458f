/*
 * Shows the password clear and toggle layouts and icons when this listener's view gains focus and
 * the password is non-empty, and hides all four when focus leaves.
 */
package unnamed;

import android.view.View;

import com.jx.cmcc.ict.ibelieve.activity.LoginActivity;

public class LoginCodeFocusListener implements View.OnFocusChangeListener {
	final LoginActivity activity;

	public LoginCodeFocusListener(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if (hasFocus) {
			// Gaining focus with an empty password leaves the controls as they were;
			// LoginPasswordTextWatcher shows them once text appears.
			if (LoginActivity.getPasswordInput(activity).getText().toString().length() > 0) {
				LoginActivity.getPasswordClearLayout(activity).setVisibility(View.VISIBLE);
				LoginActivity.getPasswordClearIcon(activity).setVisibility(View.VISIBLE);
				LoginActivity.getPasswordToggleLayout(activity).setVisibility(View.VISIBLE);
				LoginActivity.getPasswordToggleIcon(activity).setVisibility(View.VISIBLE);
			}
		} else {
			LoginActivity.getPasswordClearLayout(activity).setVisibility(View.GONE);
			LoginActivity.getPasswordClearIcon(activity).setVisibility(View.GONE);
			LoginActivity.getPasswordToggleLayout(activity).setVisibility(View.GONE);
			LoginActivity.getPasswordToggleIcon(activity).setVisibility(View.GONE);
		}
	}
}
