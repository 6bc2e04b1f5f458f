/*
 * Handler for WelcomeSplashActivity that runs the logo animation on message 1 and ignores every
 * other message. The animation lasts 3000 ms, speeds up as it runs, and uses
 * SplashAnimationListener for its start and end steps.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;
import android.view.animation.AccelerateInterpolator;

import com.jx.cmcc.ict.ibelieve.activity.WelcomeSplashActivity;

public class SplashHandler extends Handler {
    final WelcomeSplashActivity activity;

    public SplashHandler(WelcomeSplashActivity activity) {
        this.activity = activity;
    }

    @Override public void handleMessage(Message msg) {
        if (msg.what == 1) {
            // values()[8] depends on the declaration order of AnimationEffect. Reordering its
            // constants changes which effect plays here.
            AnimationEffect.values()[8].create().addListener(new SplashAnimationListener(this)).setDuration(3000L)
                    .setInterpolator(new AccelerateInterpolator())
                    .start(WelcomeSplashActivity.getLogoImage(this.activity), this.activity);
        }
    }
}
