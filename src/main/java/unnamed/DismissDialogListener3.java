package unnamed;

import android.content.DialogInterface;

import com.jx.cmcc.ict.ibelieve.activity.mine.SettingActivity;

/**
 * Dialog button handler for the settings screen that only closes the dialog; onClick never reads
 * the held activity.
 */
public class DismissDialogListener3 implements DialogInterface.OnClickListener {

    final SettingActivity activity;

    public DismissDialogListener3(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
