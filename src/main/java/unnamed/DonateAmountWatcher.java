/*
 * Recomputes the donation total whenever the per-recipient amount field changes and shows it in
 * the total view. The total is the amount times the number of selected contacts; the other two
 * TextWatcher callbacks are left empty.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import com.jx.cmcc.ict.ibelieve.activity.communicate.DonateGoldCoinActivity;

public class DonateAmountWatcher implements TextWatcher {

	final DonateGoldCoinActivity activity;

	public DonateAmountWatcher(DonateGoldCoinActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void afterTextChanged(Editable s) {

		String temp;
		// An empty field counts as 0, so clearing the input shows a total of 0 instead of reaching
		// Integer.valueOf with "".
		if (s == null || s.toString().equals("")) {
			temp = "0";
		} else {
			temp = s.toString();
		}

		// Example: amount 5 with 3 selected contacts stores 15, which the next line writes to the
		// view; non-integer text makes Integer.valueOf throw.
		DonateGoldCoinActivity.setTotalCost(activity, Integer.valueOf(temp) * activity.selectedContacts.size());
		DonateGoldCoinActivity.getTotalCostView(activity).setText("" + DonateGoldCoinActivity.getTotalCost(activity));
	}

}
