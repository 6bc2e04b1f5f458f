/*
 * Keeps the pay activity's amount in step with the custom-amount field by parsing the text after
 * each edit.
 */
package unnamed;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.jx.cmcc.ict.ibelieve.activity.communicate.comm.PayPhoneBillActivity;

public class AmountTextWatcher implements TextWatcher {
	final PayPhoneBillActivity activity;
	public AmountTextWatcher(PayPhoneBillActivity paramPayPhoneBillActivity) {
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
		if (!TextUtils.isEmpty(s.toString())) {
			// Empty text counts as an amount of 0, the same rule that AmountFocusListener applies
			// when the field gains focus.
			PayPhoneBillActivity.setAmount(activity, Integer.parseInt(s.toString()));
		} else {
			PayPhoneBillActivity.setAmount(activity, 0);
		}

		// Refreshes after every edit, so the displayed amount follows each keystroke.
		PayPhoneBillActivity.refreshAmountView(activity);
	}
}
