/*
 * Dialog button listener whose click only dismisses the dialog it belongs to.
 */
package unnamed;

import android.content.DialogInterface;

class DialogDismissListener2 implements DialogInterface.OnClickListener {

	final DesktopAddCallback callback;

	DialogDismissListener2(DesktopAddCallback activity1) {
		callback = activity1;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
