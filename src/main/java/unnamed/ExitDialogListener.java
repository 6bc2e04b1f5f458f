package unnamed;

import android.content.DialogInterface;

import com.jx.cmcc.ict.ibelieve.activity.mine.SettingActivity;

/**
 * Dialog button handler that only closes the dialog, leaving the settings activity and the session
 * unchanged.
 */
public class ExitDialogListener implements DialogInterface.OnClickListener {

    final SettingActivity activity;

    public ExitDialogListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
