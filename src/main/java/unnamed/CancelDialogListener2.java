/*
 * Negative-button handler for the vehicle delete confirmation: it only dismisses the dialog,
 * leaving the list and the server untouched.
 */
package unnamed;

import android.content.DialogInterface;

class CancelDialogListener2 implements DialogInterface.OnClickListener {
    final VehicleListFragment fragment;

    CancelDialogListener2(VehicleListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface paramDialogInterface, int paramInt) {
        paramDialogInterface.dismiss();
    }
}
