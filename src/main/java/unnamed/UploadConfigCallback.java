/*
 * Applies upload settings from a configuration reply, and only when the status is "0". An
 * isUploadException of "1" switches on CrashHandler2 debug mode. An ext1 of "0" stores true for
 * the upload flag and resets and enables AnalyticsTracker. Any other ext1 stores false and resets
 * and disables it.
 */
package unnamed;

import com.jx.cmcc.ict.ibelieve.activity.WelcomeSplashActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class UploadConfigCallback implements StringTripleListener {
    final WelcomeSplashActivity activity;

    public UploadConfigCallback(WelcomeSplashActivity activity) {
        this.activity = activity;
    }

    @Override public void onInfo(String str, String str2, String str3) {
        if ("0".equals(str2)) {
            try {
                JSONObject jSONObject = new JSONObject(str);
                // Both keys are read before anything is applied, so a reply missing either one
                // changes nothing and only logs the JSONException.
                String string = jSONObject.getString("isUploadException");
                String string2 = jSONObject.getString("ext1");
                // Debug mode is only ever switched on here, never off.
                if ("1".equals(string)) {
                    CrashHandler2.setDebugMode(true);
                }
                if ("0".equals(string2)) {
                    new PreferenceStore(this.activity).setIsUploadScd(true);
                    AnalyticsTracker.reset();
                    AnalyticsTracker.setEnabled(true);
                    return;
                }
                new PreferenceStore(this.activity).setIsUploadScd(false);
                AnalyticsTracker.reset();
                AnalyticsTracker.setEnabled(false);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
