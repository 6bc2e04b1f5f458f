/*
 * Dismisses the update dialog on click, first clearing the update-notified flag when the dialog's
 * box is checked. Exceptions are swallowed, so a throw while clearing the flag skips the dismiss.
 */
package unnamed;

import android.view.View;

import com.jx.cmcc.ict.ibelieve.ui.MainTabActivity;

public class UpdateDialogClickListener implements View.OnClickListener {
    final MainTabActivity activity;
    final UpdateDialog dialog;

    public UpdateDialogClickListener(MainTabActivity activity, UpdateDialog dialog){
	this.activity = activity;
	this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
	try {
	    if (dialog.isChecked()) {
		MainTabActivity.getSettings(activity).setUpdateNotified(false);
	    }
	    dialog.dismiss();
	} catch (Exception e) {}
    }
}
