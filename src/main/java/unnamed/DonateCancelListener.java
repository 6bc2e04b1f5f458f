/*
 * Dialog button handler that only dismisses its dialog and leaves the activity's selections and
 * state as they are.
 */
package unnamed;

import android.content.DialogInterface;

import com.jx.cmcc.ict.ibelieve.activity.communicate.DonateGoldCoinActivity;

public class DonateCancelListener implements DialogInterface.OnClickListener {

	final DonateGoldCoinActivity activity;

	public DonateCancelListener(DonateGoldCoinActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}

}
