/*
 * Negative-button handler for the delete confirmation dialog; it only dismisses the dialog and
 * never touches the held fragment.
 */
package unnamed;

import android.content.DialogInterface;

class CancelListener2 implements DialogInterface.OnClickListener {

    final ItemListFragment fragment;

    CancelListener2(ItemListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

}
