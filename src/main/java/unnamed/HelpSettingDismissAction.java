package unnamed;

import com.pelvotix.gtf.activity.TopSpeedHelpSettingActivity;

public class HelpSettingDismissAction implements CancelListener {
    final TopSpeedHelpSettingActivity activity;

    public HelpSettingDismissAction(TopSpeedHelpSettingActivity activity) {
        this.activity = activity;
    }

    /**
     * Cancel only dismisses the tip dialog; nothing is closed or requested.
     */
    @Override
    public void onCancel() {
        activity.tipDialog.dismiss();
    }
}
