/*
 * Cancel button of the car-account delete dialog. It only dismisses the dialog, leaving the
 * account and its row untouched.
 */
package unnamed;

import android.content.DialogInterface;

class CarCancelListener implements DialogInterface.OnClickListener {
    final AccountItemLongClickListener parent;

    CarCancelListener(AccountItemLongClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
