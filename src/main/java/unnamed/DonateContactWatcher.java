/*
 * Turns a typed phone number into a selected donation recipient. Once the text has at least 11
 * characters and passes the mobile-number check, the user's own number is rejected and the list is
 * capped at 20. The contact's name and id are then looked up, and the entry goes to the top of the
 * list unless its id or number is already there. The input is cleared and the shown list
 * refreshed.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Toast;

import com.jx.cmcc.ict.ibelieve.R;
import com.jx.cmcc.ict.ibelieve.activity.communicate.DonateGoldCoinActivity;
import com.jx.cmcc.ict.ibelieve.model.SelectedContactInfo;

public class DonateContactWatcher implements TextWatcher {

	final DonateGoldCoinActivity activity;

	public DonateContactWatcher(DonateGoldCoinActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void afterTextChanged(final Editable s) {

		String textStr = s.toString();
		// Shorter text is ignored, so a partly typed number is not validated on each keystroke.
		if (textStr.length() >= 11) {
			PreferenceStore preference = new PreferenceStore(activity);
			final String localPhone = preference.getTelephone();
			if (AppUtils.isValidMobileNumber(textStr)) {
				if (localPhone != null) {
					// A "+86" prefix and dashes are stripped before comparing with the stored own
					// number, so a formatted own number is still caught; the return also skips the
					// list refresh.
					if (textStr.trim().replace("+86", "").replace("-", "").equals(localPhone)) {
						Toast.makeText(activity, StringResources.getString(R.string.donateToSelf), Toast.LENGTH_LONG).show();
						return;
					}
				}

				// At 20 entries a toast is shown and nothing is added.
				if (activity.selectedContacts.size() < 20) {
					if (!textStr.trim().equals("")) {

						SelectedContactInfo info = new SelectedContactInfo();

						// 根据号码获取用户名
						String name = AppUtils.getContactNameByNumber(activity, textStr);
						// Without a matching contact name, the number itself is shown as the name.
						if (name != null) {
							info.name = name;
						} else {
							info.name = textStr;
						}

						info.phoneNumber = textStr;
						int id = AppUtils.getContactIdByNumber(activity, textStr);
						// When the id lookup returns -100000, the id comes from getRemaining, and
						// decrementRemaining runs after each addition.
						if (id == -100000) {
							info.id = DonateGoldCoinActivity.getRemaining(activity);
						} else {
							info.id = id;
						}

						// The duplicate check uses the looked-up id, not info.id, together with
						// the raw text; a match on either rejects the entry.
						if (!DonateGoldCoinActivity.containsId(activity, id) && !DonateGoldCoinActivity.containsPhone(activity, textStr)) {
							// Index 0 puts the newest recipient first in the list.
							activity.selectedContacts.add(0, info);
							DonateGoldCoinActivity.decrementRemaining(activity);
							DonateGoldCoinActivity.getPhoneInput(activity).setText("");
						} else {
							DonateGoldCoinActivity.getPhoneInput(activity).setText("");

							Toast.makeText(activity, StringResources.getString(R.string.donate_contact_exist), Toast.LENGTH_SHORT).show();
						}

						// The button is enabled after a rejected duplicate as well as after an
						// addition.
						DonateGoldCoinActivity.getDonateButton(activity).setEnabled(true);

					}
				} else {
					Toast.makeText(activity, StringResources.getString(R.string.max_send_20), Toast.LENGTH_LONG).show();
				}
				DonateGoldCoinActivity.refreshSelectedList(activity);
			} else {
				Toast.makeText(activity, StringResources.getString(R.string.mobilePhoneHintMessage2), Toast.LENGTH_SHORT).show();
			}
		}
	}
}
