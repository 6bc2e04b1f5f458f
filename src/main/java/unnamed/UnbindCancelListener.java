/*
 * Negative button of the unbind confirmation dialog: it closes the dialog and sends no request.
 */
package unnamed;

import android.content.DialogInterface;

class UnbindCancelListener implements DialogInterface.OnClickListener {
	final DriverLicenseFragment fragment;


	UnbindCancelListener(DriverLicenseFragment fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
