/*
 * Cancel button of the delete dialog for types other than pay, social and car. It only dismisses
 * the dialog and leaves the account in place.
 */
package unnamed;

import android.content.DialogInterface;

class OtherCancelListener implements DialogInterface.OnClickListener {
    final AccountItemLongClickListener parent;

    OtherCancelListener(AccountItemLongClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
