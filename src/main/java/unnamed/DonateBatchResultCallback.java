/*
 * Gathers the result of each donation in a multi-recipient send and builds one summary once every
 * selected contact has answered. Each reply adds a DonateRecipient to the activity's pending list.
 * A success also refreshes the account and adds the number to the saved phone history that feeds
 * the input's suggestions. When the pending count reaches the size of selectedContacts, it shows
 * successes and failures in one message, clears the list and re-enables the donate button.
 */
package unnamed;

import android.widget.ArrayAdapter;

import com.jx.cmcc.ict.ibelieve.R;
import com.jx.cmcc.ict.ibelieve.activity.communicate.DonateGoldCoinActivity;

public class DonateBatchResultCallback implements StringTripleListener {

	final DonateGoldCoinActivity activity;

	/**
	 * Recipient name, phone number and the remark placed in the success text, fixed when this
	 * callback is created for one recipient.
	 */
	final String name;
	final String number;
	final String remark;

	public DonateBatchResultCallback(DonateGoldCoinActivity activity, String name, String number, String remark) {
		this.activity = activity;
		this.name = name;
		this.number = number;
		this.remark = remark;
	}

	@Override
	public void onInfo(String resultMsg, String status, String amount) {
		DonateRecipient recipient;
		try {
			recipient = new DonateRecipient(activity);

			// An empty name falls back to the phone number, so the summary still has something to
			// show for this recipient.
			if (name.equals("")) {
				recipient.name = number;
			} else {
				recipient.name = name;
			}

			recipient.resultCode = status;
			// The third reply value is kept as the remark and is appended after a failure line in
			// the summary.
			recipient.remark = amount;
			DonateGoldCoinActivity.getPendingRequests(activity).add(recipient);
			if (status.equals("0")) {
				DonateGoldCoinActivity.queryAccount(activity);
				
				String phone = number;

				// History is one colon-separated string: history "A" plus number B becomes "A:B".
				// It is saved before the suggestion adapter is rebuilt from it.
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
					// Threshold 2 makes the dropdown offer history entries once two characters are
					// typed.
					DonateGoldCoinActivity.getPhoneInput(activity).setThreshold(2);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		// The summary waits until the pending count equals the selected count, so it runs once per
		// batch, on the last reply.
		if (DonateGoldCoinActivity.getPendingRequests(activity).size() == activity.selectedContacts.size()) {

			String successful = "";
			int successCount = 0;
			int j;
			for (j = 0; j < DonateGoldCoinActivity.getPendingRequests(activity).size(); j++) {
				DonateRecipient pending = (DonateRecipient) DonateGoldCoinActivity.getPendingRequests(activity).get(j);
				if (pending.resultCode.equals("0")) {
					successCount++;
					// Names are joined with a full-width comma and the trailing one is cut off
					// below, e.g. "A，B，" becomes "A，B".
					successful += pending.name + "，";
				}
			}

			String message = "";
			if (!successful.equals("")) {
				// 去掉最后面的逗号
				String splitName = successful.substring(0, successful.lastIndexOf("，"));

				// More than one success picks the plural template; both templates take the joined
				// names and this callback's remark.
				if (successCount > 1) {
					message += String.format(StringResources.getString(R.string.donation_success_2), splitName, remark);
				} else {
					message += String.format(StringResources.getString(R.string.donation_success_1), splitName, remark);
				}
			}

			for (j = 0; j < DonateGoldCoinActivity.getPendingRequests(activity).size(); j++) {
				DonateRecipient pending = (DonateRecipient) DonateGoldCoinActivity.getPendingRequests(activity).get(j);
				if (!pending.resultCode.equals("0")) {
					String temp = "";
					// The failure template depends on whether text already precedes it, so a
					// failure that follows a success line is worded differently from one that
					// opens the message.
					if (!message.trim().equals("")) {
						temp = String.format(StringResources.getString(R.string.donation_failure_2), pending.name);
					} else {
						temp = String.format(StringResources.getString(R.string.donation_failure_1), pending.name);
					}

					if (pending.remark != null && !pending.remark.trim().equals("")) {
						temp += String.format(StringResources.getString(R.string.donation_failure_1), pending.remark);
					}
					message += temp;
				}
			}

			DonateGoldCoinActivity.showMessage(activity, message);

			// Clearing the list lets the next batch count from zero, and the button that was
			// disabled at send time becomes usable again.
			DonateGoldCoinActivity.getPendingRequests(activity).clear();
			DonateGoldCoinActivity.getDonateButton(activity).setEnabled(true);
		}
	}
}
