package unnamed;

import com.pelvotix.gtf.activity.TopSpeedHelpSettingActivity;

public class HelpSettingClearAction implements ResponseAction {
    final TopSpeedHelpSettingActivity activity;

    public HelpSettingClearAction(TopSpeedHelpSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse() {
        // Deletes all stored records first, then closes this screen and the gtf flow.
        TopSpeedHelpSettingActivity.getDbHelper(activity).deleteAllRecond();
        activity.finish();
        activity.finishGtf();
    }
}
