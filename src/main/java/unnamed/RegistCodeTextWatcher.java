/*
 * Enables or disables the next button according to the length of the SMS code field, checking it
 * before, during and after each edit.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import com.jx.cmcc.ict.ibelieve.activity.RegistAndForgetActivity;

public class RegistCodeTextWatcher implements TextWatcher {

	final RegistAndForgetActivity activity;

	public RegistCodeTextWatcher(RegistAndForgetActivity activity) {
		this.activity = activity;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
		if (s.length() == 6) {
			RegistAndForgetActivity.getNextButton(activity).setEnabled(true);
		}
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

		// onTextChanged also requires a non-empty phone field. For example, with a phone entered
		// and the code "12345" (length 5) the button is disabled, and typing a sixth digit enables
		// it.
		if (RegistAndForgetActivity.getPhoneInput(activity).getText().toString().length() == 0 || 
				s.length() != 6) {
			RegistAndForgetActivity.getNextButton(activity).setEnabled(false);
		} else {
			RegistAndForgetActivity.getNextButton(activity).setEnabled(true);
		}

	}

	@Override
	public void afterTextChanged(Editable s) {
		if (s.length() == 6) {
			RegistAndForgetActivity.getNextButton(activity).setEnabled(true);
		}
	}

}
