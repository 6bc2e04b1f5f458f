/*
 * Negative-button handler for the recharge fragment's notice dialog; it only closes the dialog
 * that was clicked.
 */
package unnamed;

import android.content.DialogInterface;

class DismissDialogListener4 implements DialogInterface.OnClickListener {
	final BusCardRechargeFragment fragment;

	DismissDialogListener4(BusCardRechargeFragment fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
