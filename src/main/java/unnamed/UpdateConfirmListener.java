package unnamed;

import android.content.DialogInterface;

class UpdateConfirmListener implements DialogInterface.OnClickListener {
    final UpdateManager updater;
    UpdateConfirmListener(UpdateManager updater) {
        this.updater = updater;
    }
    @Override
    public void onClick(DialogInterface dialog, int id) {
        // The update is cancelled before the dialog is dismissed.
        this.updater.cancelUpdate();
        dialog.dismiss();
    }
}
