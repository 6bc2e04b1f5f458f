/*
 * Reacts to the push switch on the settings screen. It saves a preference from the new state, then
 * unregisters from the push service when the switch turns off, or calls the activity's
 * registerPush when it turns on, and logs a status string either way.
 */
package unnamed;

import android.util.Log;
import android.widget.CompoundButton;

import com.jx.cmcc.ict.ibelieve.activity.mine.SettingActivity;
import com.tencent.android.tpush.XGPushManager;

public class SettingPushToggleListener implements CompoundButton.OnCheckedChangeListener {

    final SettingActivity activity;

    public SettingPushToggleListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        PreferenceStore preferenceStore = new PreferenceStore(activity);
        preferenceStore.setIsChecked(!isChecked);
        if (!isChecked) {
            XGPushManager.unregisterPush(activity);
            Log.d("IBeliever", StringResources.getString(R.string.ibelieve_setting_text_11));
        } else {
            activity.registerPush();
            Log.d("IBeliever", StringResources.getString(R.string.ibelieve_setting_text_40));
        }
    }
}
