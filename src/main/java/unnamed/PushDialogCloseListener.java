/*
 * Closes the push notification's text dialog and finishes its activity.
 */
package unnamed;

import android.view.View;

import com.jx.cmcc.ict.ibelieve.activity.PushNotificationDialogActivity;

public class PushDialogCloseListener implements View.OnClickListener {

	final PushNotificationDialogActivity activity;
	final TextDialog dialog;

	public PushDialogCloseListener(PushNotificationDialogActivity activity, TextDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		try {
			dialog.dismiss();
			activity.finish();
		} catch (Exception e) {
			// finish is repeated here so the activity still ends when dismiss throws.
			activity.finish();
		}
	}

}
