/*
 * Confirms deleting a social account. It dismisses the dialog, deletes the record keyed by extra1,
 * removes its row, decrements the info count and then tells the view to drop the account.
 */
package unnamed;

import android.content.DialogInterface;

import com.jx.cmcc.ict.ibelieve.widget.ExpandView;

class SocialDeleteListener implements DialogInterface.OnClickListener {
    final AccountItemLongClickListener parent;

    SocialDeleteListener(AccountItemLongClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        parent.listener.deleteByPhone(parent.account.getExtra1());
        parent.layout.removeView(parent.itemView);
        try {
            if (ExpandView.getInfoView(parent.view) != null) {
                // A non-numeric count throws and the exception is ignored, so the view-level
                // removal below still runs.
                int info = Integer.parseInt(ExpandView.getInfoView(parent.view).getText().toString());
                ExpandView.getInfoView(parent.view).setText((info - 1) + "");
            }
        } catch (Exception ex) {

        }
        ExpandView.deleteAccountFor(parent.view, parent.account);
    }
}
