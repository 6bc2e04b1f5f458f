/*
 * Listens to the splash logo animation that SplashHandler starts. At the start it shows the logo,
 * sets whether the skip image can be tapped, reports the app opening and, when a telephone number
 * is stored, sends hardware info and starts location updates. At the end it disables the skip
 * image and, unless the ad was already tapped, opens MainTabActivity or LoginActivity depending on
 * the stored access token, then finishes the splash.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.jx.cmcc.ict.ibelieve.activity.LoginActivity;
import com.jx.cmcc.ict.ibelieve.activity.WelcomeSplashActivity;
import com.jx.cmcc.ict.ibelieve.ui.MainTabActivity;

import java.io.UnsupportedEncodingException;

class SplashAnimationListener implements AnimatorListener {
    final SplashHandler handler;

    SplashAnimationListener(SplashHandler splashHandler) {
        this.handler = splashHandler;
    }

    @Override public void onAnimationEnd(Animator2 animator) {
        WelcomeSplashActivity.getSkipImage(this.handler.activity).setEnabled(false);
        // isAdShown is set by SplashClickListener when the ad is tapped. In that case navigation
        // here is skipped so a second screen is not started.
        if (WelcomeSplashActivity.isAdShown(this.handler.activity)) {
            return;
        }
        // Only a non-empty token leads to MainTabActivity; an empty one falls through to
        // LoginActivity.
        if (!new PreferenceStore(this.handler.activity).getAccessToken().equals("")) {
            Intent intent = new Intent(this.handler.activity, MainTabActivity.class);
            this.handler.activity.startActivity(intent);
            this.handler.activity.finish();
            return;
        }
        Intent intent2 = new Intent(this.handler.activity, LoginActivity.class);
        this.handler.activity.startActivity(intent2);
        this.handler.activity.finish();
    }

    @Override public void onAnimationRepeat(Animator2 animator) {
    }

    @Override public void onAnimationStart(Animator2 animator) {
        WelcomeSplashActivity.getLogoImage(this.handler.activity).setVisibility(View.VISIBLE);
        // On first launch the skip image stays disabled for the whole animation.
        if (WelcomeSplashActivity.isFirstLaunch(this.handler.activity)) {
            WelcomeSplashActivity.getSkipImage(this.handler.activity).setEnabled(false);
        } else {
            WelcomeSplashActivity.getSkipImage(this.handler.activity).setEnabled(true);
        }
        PreferenceStore preferenceStore = new PreferenceStore(this.handler.activity.getApplicationContext());
        try {
            // keeps the catch clause below reachable for the compiler
            if (false) {
                throw (UnsupportedEncodingException) null;
            }
            WelcomeSplashActivity.reportOpenApp(this.handler.activity);
            // Hardware info and location updates start only when a non-empty telephone number is
            // stored.
            if (preferenceStore.getTelephone() != null && !"".equals(preferenceStore.getTelephone())) {
                WelcomeSplashActivity.sendHardwareInfoFor(this.handler.activity, preferenceStore.getTelephone());
                WelcomeSplashActivity.startLocationUpdates(this.handler.activity);
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }
}
