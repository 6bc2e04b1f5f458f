/*
 * Handles the reply to a single-recipient donation. On code "0" it refreshes the account, shows
 * the server message and adds the number to the colon-separated phone history that feeds the
 * input's suggestions. Otherwise it shows the server message, or a generic failure text when that
 * message is empty. The donate button is re-enabled after either outcome.
 */
package unnamed;

import android.widget.ArrayAdapter;

import com.jx.cmcc.ict.ibelieve.R;
import com.jx.cmcc.ict.ibelieve.activity.communicate.DonateGoldCoinActivity;

public class DonateSingleResultCallback implements StringTripleListener {

	final DonateGoldCoinActivity activity;

	final String number;

	public DonateSingleResultCallback(DonateGoldCoinActivity activity, String number) {
		this.activity = activity;
		this.number = number;
	}

	@Override
	public void onInfo(String resultStr, String resultCode, String msg) {
		try {
			if (resultCode.equals("0")) {
				DonateGoldCoinActivity.queryAccount(activity);
				DonateGoldCoinActivity.showMessage(activity, msg);

				// The inner try keeps a history error from reaching the outer catch; the success
				// message is already shown by then.
				try {
					String phone = number;
					// Example: history "A" and number B give "A:B"; if the number already appears
					// in the text, neither the history nor the adapter changes.
					if (DonateGoldCoinActivity.getPhoneHistoryText(activity) == null || DonateGoldCoinActivity.getPhoneHistoryText(activity).indexOf(phone) == -1) {
						if (DonateGoldCoinActivity.getPhoneHistoryText(activity) == null || DonateGoldCoinActivity.getPhoneHistoryText(activity).equals("")) {
							DonateGoldCoinActivity.setPhoneHistoryText(activity, phone);
						} else {
							DonateGoldCoinActivity.setPhoneHistoryText(activity, DonateGoldCoinActivity.getPhoneHistoryText(activity) + ":" + phone);
						}
						DonateGoldCoinActivity.getUserInfo(activity).saveWalletPhoneHistory(DonateGoldCoinActivity.getPhoneHistoryText(activity));

						String[] walletPhoneHistoryArray = DonateGoldCoinActivity.parsePhoneHistory(activity);
						ArrayAdapter<String> adapter = new ArrayAdapter<String>(activity, R.layout.drop_down_list_item, walletPhoneHistoryArray);
						DonateGoldCoinActivity.getPhoneInput(activity).setAdapter(adapter);
						// Suggestions appear once two characters are typed.
						DonateGoldCoinActivity.getPhoneInput(activity).setThreshold(2);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else {
				if (msg != null && !msg.equals("")) {
					DonateGoldCoinActivity.showMessage(activity, msg);
				} else {
					DonateGoldCoinActivity.showMessage(activity, StringResources.getString(R.string.generic_send_failure_message));
				}
			}
		} catch (Exception e) {
			// If the outer block throws, only a non-empty server message is shown.
			if (msg != null && !msg.equals("")) {
				DonateGoldCoinActivity.showMessage(activity, msg);
			}
		}

		DonateGoldCoinActivity.getDonateButton(activity).setEnabled(true);
	}

}
