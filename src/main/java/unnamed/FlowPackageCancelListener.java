/*
 * Cancel handler of the package order dialog: it only dismisses the dialog and keeps a reference
 * to the FlowPackageClickListener that created it.
 */
package unnamed;

import android.content.DialogInterface;

class FlowPackageCancelListener implements DialogInterface.OnClickListener {
	final FlowPackageClickListener owner;

	FlowPackageCancelListener(FlowPackageClickListener flowpackageclicklistener) {
		owner = flowpackageclicklistener;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
