/*
 * Close-button handler for the ScanDialog opened from VehicleListFragment; it dismisses that
 * dialog and never uses the stored fragment.
 */
package unnamed;

import android.view.View;

class DialogDismissListener4 implements View.OnClickListener {
    final VehicleListFragment fragment;

    final ScanDialog dialog;

    DialogDismissListener4(VehicleListFragment fragment, final ScanDialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View paramView) {
        this.dialog.dismiss();
    }
}
