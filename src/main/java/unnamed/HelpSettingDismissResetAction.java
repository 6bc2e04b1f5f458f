package unnamed;

import com.pelvotix.gtf.activity.TopSpeedHelpSettingActivity;

public class HelpSettingDismissResetAction implements OkListener {
    final TopSpeedHelpSettingActivity activity;

    public HelpSettingDismissResetAction(TopSpeedHelpSettingActivity activity) {
        this.activity = activity;
    }

    /**
     * OK dismisses the tip dialog before requesting close; cancel only dismisses it.
     */
    @Override
    public void onOk() {
        activity.tipDialog.dismiss();
        activity.requestClose();
    }
}
