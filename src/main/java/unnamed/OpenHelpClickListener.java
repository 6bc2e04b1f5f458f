package unnamed;

import android.content.Intent;
import android.view.View;

import com.pelvotix.gtf.activity.TopSpeedHelpActivity;
import com.pelvotix.gtf.activity.TopSpeedHelpSettingActivity;

/**
 * Opens help on top of the settings screen. Settings is not finished, so back returns to it.
 */
public class OpenHelpClickListener implements View.OnClickListener {
    final TopSpeedHelpSettingActivity activity;

    public OpenHelpClickListener(TopSpeedHelpSettingActivity topSpeedHelpSettingActivity) {
        this.activity = topSpeedHelpSettingActivity;
    }

    public void onClick(View view) {
        Intent intent = new Intent();
        intent.setClass(this.activity.activity, TopSpeedHelpActivity.class);
        this.activity.startActivity(intent);
    }
}
