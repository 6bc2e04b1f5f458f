/*
 * Dialog button handler for the vehicle activity: any button click closes the dialog that raised
 * it, whichever button it was, and nothing else happens.
 */
package unnamed;

import android.content.DialogInterface;

import com.jx.cmcc.ict.ibelieve.activity.life.illegal.IllegalMyVehicleActivity;

public class DismissVehicleDialogListener implements DialogInterface.OnClickListener {
    final IllegalMyVehicleActivity activity;

    public DismissVehicleDialogListener(IllegalMyVehicleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
