/*
 * Handles a tap on the splash ad image. Without a stored access token it goes straight to
 * LoginActivity. Otherwise it marks the ad as shown and then dispatches on the welcome type and
 * action URL that SplashAdCallback stored. Each path that navigates also finishes the splash
 * activity.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.jx.cmcc.ict.ibelieve.activity.LoginActivity;
import com.jx.cmcc.ict.ibelieve.activity.WebViewActivity;
import com.jx.cmcc.ict.ibelieve.activity.WelcomeSplashActivity;
import com.jx.cmcc.ict.ibelieve.ui.MainTabActivity;

public class SplashClickListener implements View.OnClickListener {
    final WelcomeSplashActivity activity;

    public SplashClickListener(WelcomeSplashActivity activity) {
        this.activity = activity;
    }

    @Override public void onClick(View view) {
        int i = 0;
        if (new PreferenceStore(this.activity).getAccessToken() == null || new PreferenceStore(this.activity).getAccessToken().equals("")) {
            Intent intent = new Intent(this.activity, LoginActivity.class);
            this.activity.startActivity(intent);
            this.activity.finish();
            return;
        }
        // This flag is set before dispatch, so the delayed navigation tasks and the animation
        // listener return early instead of starting a second screen.
        WelcomeSplashActivity.setAdShown(this.activity, true);
        String startWelcomeType = new PreferenceStore(this.activity).getStartWelcomeType();
        // type "0" opens the action URL as a web page, "1" treats it as an activity class name
        switch (startWelcomeType) {
            case "0":
                break;
            case "1":
                i = 1;
                break;
            default:
                i = -1;
                break;
        }
        // The first switch has already mapped the stored string to 0, 1 or -1. Any unknown type
        // becomes -1 and opens MainTabActivity.
        switch (i) {
            case 0:
                if (!new PreferenceStore(this.activity).getStartWelcomeActionUrl().equals("")) {
                    Bundle bundle = new Bundle();
                    // WebViewActivity receives intoFlag 1, a fixed title that reads
                    // "activity/event", and the stored URL.
                    bundle.putInt("intoFlag", 1);
                    bundle.putString("title", "活动");
                    bundle.putString("url", new PreferenceStore(this.activity).getStartWelcomeActionUrl());
                    Intent intent2 = new Intent(this.activity, WebViewActivity.class);
                    intent2.putExtras(bundle);
                    this.activity.startActivity(intent2);
                    this.activity.finish();
                    return;
                }
                // With an empty action URL nothing is started and the splash is not finished.
                // Because isAdShown is now set, the timed tasks also return early, so the splash
                // stays open.
                return;
            case 1:
                if (!new PreferenceStore(this.activity).getStartWelcomeActionUrl().equals("")) {
                    try {
                        Bundle bundle2 = new Bundle();
                        bundle2.putInt("intoFlag", 1);
                        bundle2.putInt("intoFragment", 0);
                        Intent intent3 = new Intent();
                        // The stored value is used as a fully qualified class name inside the app
                        // package. If startActivity throws, for example because no such activity
                        // exists, the catch opens MainTabActivity instead.
                        intent3.setClassName("com.jx.cmcc.ict.ibelieve", new PreferenceStore(this.activity).getStartWelcomeActionUrl());
                        intent3.putExtras(bundle2);
                        this.activity.startActivity(intent3);
                        this.activity.finish();
                        return;
                    } catch (Exception e) {
                        e.printStackTrace();
                        Intent intent4 = new Intent(this.activity, MainTabActivity.class);
                        this.activity.startActivity(intent4);
                        this.activity.finish();
                        return;
                    }
                }
                return;
            default:
                Intent intent5 = new Intent(this.activity, MainTabActivity.class);
                this.activity.startActivity(intent5);
                this.activity.finish();
                return;
        }
    }
}
