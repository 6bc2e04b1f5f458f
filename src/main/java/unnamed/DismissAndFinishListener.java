/*
 * Dialog button handler for RechargeHandler2's activity: dismisses the dialog, then finishes that
 * activity.
 */
package unnamed;

import android.content.DialogInterface;

class DismissAndFinishListener implements DialogInterface.OnClickListener {
    final RechargeHandler2 owner;

    DismissAndFinishListener(RechargeHandler2 owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        owner.activity.finish();
    }
}
