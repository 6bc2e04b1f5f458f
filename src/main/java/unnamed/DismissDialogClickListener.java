/*
 * Closes the prize dialog on click and clears the activity's dialog-showing flag.
 */
package unnamed;

import android.view.View;

import com.jx.cmcc.ict.ibelieve.activity.preferential.PreferentialShakeNewActivity;

public class DismissDialogClickListener implements View.OnClickListener {

	final PreferentialShakeNewActivity activity;

	public DismissDialogClickListener(PreferentialShakeNewActivity preferentialShakeNewActivity) {
		this.activity = preferentialShakeNewActivity;
	}

	@Override
	public void onClick(View view) {
		PreferentialShakeNewActivity.getPrizeDialog(activity).dismiss();
		// ShakeNewEventListener ignores shakes while this flag is set, so clearing it lets the
		// next shake through.
		PreferentialShakeNewActivity.setDialogShowing(activity, false);
	}
}
