package unnamed;

import android.content.DialogInterface;

class UpdateDismissListener implements DialogInterface.OnClickListener {
    final UpdateManager updater;
    UpdateDismissListener(UpdateManager updater) {
        this.updater = updater;
    }
    @Override
    public void onClick(DialogInterface dialog, int id) {
        dialog.dismiss();
        // equals is called on the literal, so a null flag just skips finishing.
        if ("1".equals(this.updater.isLimitUpdate)) {
            this.updater.activity.finish();
        }
    }
}
