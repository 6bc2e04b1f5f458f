/*
 * Runnable that ends the splash screen of WelcomeSplashActivity. It disables the skip image and
 * does nothing more if the ad has been tapped. Otherwise it starts MainTabActivity when a
 * non-empty access token is stored or LoginActivity when it is empty, then finishes the splash
 * activity.
 */
package unnamed;

import android.content.Intent;

import com.jx.cmcc.ict.ibelieve.activity.LoginActivity;
import com.jx.cmcc.ict.ibelieve.activity.WelcomeSplashActivity;
import com.jx.cmcc.ict.ibelieve.ui.MainTabActivity;

public class SplashNavigateTask implements Runnable {
    final WelcomeSplashActivity activity;

    public SplashNavigateTask(WelcomeSplashActivity activity) {
        this.activity = activity;
    }

    @Override public void run() {
        WelcomeSplashActivity.getSkipImage(this.activity).setEnabled(false);
        if (WelcomeSplashActivity.isAdShown(this.activity)) {
            return;
        }
        if (!new PreferenceStore(this.activity).getAccessToken().equals("")) {
            Intent intent = new Intent(this.activity, MainTabActivity.class);
            this.activity.startActivity(intent);
            this.activity.finish();
            return;
        }
        Intent intent2 = new Intent(this.activity, LoginActivity.class);
        this.activity.startActivity(intent2);
        this.activity.finish();
    }
}
