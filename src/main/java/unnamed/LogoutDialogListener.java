/*
 * Dialog button handler that closes the confirmation dialog and then asks the settings activity to
 * send the logout request.
 */
package unnamed;

import android.content.DialogInterface;

import com.jx.cmcc.ict.ibelieve.activity.mine.SettingActivity;

public class LogoutDialogListener implements DialogInterface.OnClickListener {

    final SettingActivity activity;

    public LogoutDialogListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        SettingActivity.requestLogout(activity);
    }
}
