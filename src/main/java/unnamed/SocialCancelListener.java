/*
 * Cancel button of the social-account delete dialog. It dismisses the dialog without deleting the
 * account or its row.
 */
package unnamed;

import android.content.DialogInterface;

class SocialCancelListener implements DialogInterface.OnClickListener {
    final AccountItemLongClickListener parent;

    SocialCancelListener(AccountItemLongClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
