/*
 * Runs the donation after the user confirms the dialog. With more than one selected contact, it
 * shows a cancelable loading dialog and starts DonateSendRunnable on a new thread, which hands
 * each recipient to the activity's handler. Otherwise it donates the entered amount to the single
 * contact directly. The donate button is disabled until a result callback re-enables it, and the
 * dialog is then closed.
 */
package unnamed;

import android.content.DialogInterface;

import com.jx.cmcc.ict.ibelieve.activity.communicate.DonateGoldCoinActivity;
import com.jx.cmcc.ict.ibelieve.model.SelectedContactInfo;

public class DonateConfirmListener implements DialogInterface.OnClickListener {

	final DonateGoldCoinActivity activity;

	public DonateConfirmListener(DonateGoldCoinActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (activity.selectedContacts.size() > 1) {
			DonateGoldCoinActivity.setDialog(activity, DialogFactory.createLoadingDialog(activity));
			DonateGoldCoinActivity.getDialog(activity).setCancelable(true);
			DonateGoldCoinActivity.getDialog(activity).show();
			new Thread(new DonateSendRunnable(activity)).start();
			DonateGoldCoinActivity.getDonateButton(activity).setEnabled(false);
		} else {
			SelectedContactInfo info = activity.selectedContacts.get(0);
			// A null entry skips the donation and leaves the button enabled.
			if (info != null) {
				String amount = DonateGoldCoinActivity.getDonateCountInput(activity).getText().toString();
				DonateGoldCoinActivity.donateToContact(activity, info.phoneNumber, info.name, amount);
				DonateGoldCoinActivity.getDonateButton(activity).setEnabled(false);
			}

		}
		dialog.dismiss();
	}

}
