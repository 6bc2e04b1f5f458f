/*
 * Close handler for the OfflineScanDialog opened from IllegalOfflineFragment; a click dismisses
 * that dialog, and the stored fragment is not used.
 */
package unnamed;

import android.view.View;

class OfflineDialogDismissListener implements View.OnClickListener {
    final IllegalOfflineFragment fragment;

    final OfflineScanDialog dialog;

    OfflineDialogDismissListener(IllegalOfflineFragment fragment, final OfflineScanDialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View paramView) {
        this.dialog.dismiss();
    }
}
