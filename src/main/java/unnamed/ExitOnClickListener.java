/*
 * Dialog button listener that closes the dialog, sets the activity's result code to 3 and finishes
 * the activity reached through the RechargeHandler.
 */
package unnamed;

import android.content.DialogInterface;

class ExitOnClickListener implements DialogInterface.OnClickListener {
    final RechargeHandler handler;

    ExitOnClickListener(RechargeHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // Result code 3 is the same code that RechargeHandler sets on its other exit paths.
        handler.activity.setResult(3);
        handler.activity.finish();
    }
}
