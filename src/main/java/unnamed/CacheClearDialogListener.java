/*
 * Dialog button handler that clears the app's cached data through CacheUtils, resets the settings
 * screen's size label and closes the dialog.
 */
package unnamed;

import android.content.DialogInterface;

import com.jx.cmcc.ict.ibelieve.activity.mine.SettingActivity;

public class CacheClearDialogListener implements DialogInterface.OnClickListener {

    final SettingActivity activity;

    public CacheClearDialogListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        CacheUtils.clearAllCache(activity);
        // The label is set to "0KB" directly, not measured again after clearing.
        SettingActivity.getCacheSizeView(activity).setText("0KB");
        dialog.dismiss();
    }
}
