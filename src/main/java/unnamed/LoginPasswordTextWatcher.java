/*
 * Shows the password clear and toggle controls while the field has text and hides them when it is
 * emptied, matching what LoginCodeFocusListener does on focus changes.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.jx.cmcc.ict.ibelieve.activity.LoginActivity;

public class LoginPasswordTextWatcher implements TextWatcher {
	final LoginActivity activity;

	public LoginPasswordTextWatcher(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int arg1, int arg2, int arg3) {
		
	}

	@Override
	public void onTextChanged(CharSequence s, int arg1, int arg2, int arg3) {
		// Only the current content matters, so the start and count arguments are ignored; the null
		// test comes before length is read.
		if (s == null || s.length() == 0) {
			LoginActivity.getPasswordClearLayout(activity).setVisibility(View.GONE);
			LoginActivity.getPasswordClearIcon(activity).setVisibility(View.GONE);
			LoginActivity.getPasswordToggleLayout(activity).setVisibility(View.GONE);
			LoginActivity.getPasswordToggleIcon(activity).setVisibility(View.GONE);
		} else {
			LoginActivity.getPasswordClearLayout(activity).setVisibility(View.VISIBLE);
			LoginActivity.getPasswordClearIcon(activity).setVisibility(View.VISIBLE);
			LoginActivity.getPasswordToggleLayout(activity).setVisibility(View.VISIBLE);
			LoginActivity.getPasswordToggleIcon(activity).setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void afterTextChanged(Editable s) {
		
	}
}
