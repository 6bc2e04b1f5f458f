/*
 * Runnable that SplashAdCallback posts three seconds after the ad reply fails. It disables the
 * skip image and stops if the ad was already tapped. Otherwise it opens MainTabActivity when a
 * non-empty access token is stored or LoginActivity when it is empty, then finishes the splash
 * activity.
 */
package unnamed;

import android.content.Intent;

import com.jx.cmcc.ict.ibelieve.activity.LoginActivity;
import com.jx.cmcc.ict.ibelieve.activity.WelcomeSplashActivity;
import com.jx.cmcc.ict.ibelieve.ui.MainTabActivity;

class SplashErrorNavTask implements Runnable {
    final SplashAdCallback callback;

    SplashErrorNavTask(SplashAdCallback splashAdCallback) {
        this.callback = splashAdCallback;
    }

    @Override public void run() {
        WelcomeSplashActivity.getSkipImage(this.callback.activity).setEnabled(false);
        if (WelcomeSplashActivity.isAdShown(this.callback.activity)) {
            return;
        }
        if (!new PreferenceStore(this.callback.activity).getAccessToken().equals("")) {
            Intent intent = new Intent(this.callback.activity, MainTabActivity.class);
            this.callback.activity.startActivity(intent);
            this.callback.activity.finish();
            return;
        }
        Intent intent2 = new Intent(this.callback.activity, LoginActivity.class);
        this.callback.activity.startActivity(intent2);
        this.callback.activity.finish();
    }
}
