/*
 * Positive button of the unbind confirmation dialog: it closes the dialog first, then has the
 * fragment send the unbind request.
 */
package unnamed;

import android.content.DialogInterface;

class UnbindConfirmListener implements DialogInterface.OnClickListener {
	final DriverLicenseFragment fragment;


	UnbindConfirmListener(DriverLicenseFragment fragment) {
		super();
		this.fragment = fragment;
	}


	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		fragment.unbindLicense();
	}
}
