/*
 * Button handler for ConfirmDialog that cancels the dialog first and then calls its listener, if
 * one is set.
 */
package unnamed;

import android.view.View;

class SafeVerifyClickListener implements View.OnClickListener {
    final ConfirmDialog dialog;

    @Override
    public void onClick(View paramView) {
        dialog.cancel();
        if (dialog.listener != null) {
            dialog.listener.onClick();
        }
    }

    SafeVerifyClickListener(ConfirmDialog dialog) {
        this.dialog = dialog;
    }
}
