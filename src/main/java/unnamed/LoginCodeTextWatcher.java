/*
 * Enables the login button only while the password and phone fields are non-empty and this field
 * holds exactly six characters.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import com.jx.cmcc.ict.ibelieve.activity.LoginActivity;

public class LoginCodeTextWatcher implements TextWatcher {
	final LoginActivity activity;

	public LoginCodeTextWatcher(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int before, int count) {
		if (s.length() == 6) {
			LoginActivity.getLoginButton(activity).setEnabled(true);
		}
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// This is the only callback that can disable the button; the before and after callbacks
		// only enable it at length six.
		if (LoginActivity.getPasswordInput(activity).getText().toString().length()!=0 && 
				LoginActivity.getPhoneInput(activity).getText().toString().length()!=0 && s.length()==6) {
			LoginActivity.getLoginButton(activity).setEnabled(true);
		} else {
			LoginActivity.getLoginButton(activity).setEnabled(false);
		}
	}

	@Override
	public void afterTextChanged(Editable s) {
		if (s.length() == 6) {
			LoginActivity.getLoginButton(activity).setEnabled(true);
		}
	}
}
