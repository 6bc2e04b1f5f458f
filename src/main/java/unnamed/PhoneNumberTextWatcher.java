/*
 * Hands the phone number field's text to the pay activity after every edit.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import com.jx.cmcc.ict.ibelieve.activity.communicate.comm.PayPhoneBillActivity;

public class PhoneNumberTextWatcher implements TextWatcher {
	final PayPhoneBillActivity activity;
	public PhoneNumberTextWatcher(PayPhoneBillActivity paramPayPhoneBillActivity) {
		this.activity = paramPayPhoneBillActivity;
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		// Passes the live Editable to updatePhoneInput each time the text changes.
		PayPhoneBillActivity.updatePhoneInput(activity, s);
	}
}
