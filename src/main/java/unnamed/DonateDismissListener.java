/*
 * Dialog button handler that only dismisses its dialog, with no effect on the activity's
 * selections or state.
 */
package unnamed;

import android.content.DialogInterface;

import com.jx.cmcc.ict.ibelieve.activity.communicate.DonateGoldCoinActivity;

public class DonateDismissListener implements DialogInterface.OnClickListener {

	final DonateGoldCoinActivity activity;

	public DonateDismissListener(DonateGoldCoinActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}

}
