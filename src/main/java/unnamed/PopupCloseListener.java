/*
 * Closes the promotion image dialog. If the dialog's box is checked, it first clears the settings'
 * update-notified flag, which VersionCheckCallback reads when deciding whether to show the
 * promotion. If clearing the flag throws, the dismiss is skipped.
 */
package unnamed;

import android.view.View;

import com.jx.cmcc.ict.ibelieve.ui.MainTabActivity;

class PopupCloseListener implements View.OnClickListener {
    final PopupImageLoadListener imageListener;
    final ImageDialog dialog;

    PopupCloseListener(PopupImageLoadListener imageListener, ImageDialog dialog) {
	this.imageListener = imageListener;
	this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
	try {
	    if (dialog.isChecked()) {
		MainTabActivity.getSettings(imageListener.activity).setUpdateNotified(false);
	    }
	    dialog.dismiss();
	} catch (Exception e) {}
    }
}
