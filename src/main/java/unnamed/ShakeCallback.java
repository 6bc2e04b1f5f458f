/*
 * Starts a shake round on the gold coin park screen only when the screen is idle and has at least
 * one contact. It clears the idle flag, shows the overlay, animates the clouds, stops the detector
 * and plays the long shake sound, then schedules ShakeResetTask.
 */
package unnamed;

import android.os.Handler;
import android.view.View;

import com.jx.cmcc.ict.ibelieve.R;
import com.jx.cmcc.ict.ibelieve.activity.communicate.GoldCoinParkActivity;

public class ShakeCallback implements ShakeListener {
    final GoldCoinParkActivity activity;

    public ShakeCallback(GoldCoinParkActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onShake() {
        if (GoldCoinParkActivity.isIdle(activity) && GoldCoinParkActivity.getAllContacts(activity).size() != 0) {
            GoldCoinParkActivity.setIdle(activity, false);

            GoldCoinParkActivity.getShakeOverlay(activity).setVisibility(View.VISIBLE);
            activity.animateClouds();
            GoldCoinParkActivity.getShakeDetector(activity).stop();
            activity.playSound(R.raw.shake_long);

            // The reset runs 1400 ms later on the current thread's looper. The detector stays
            // stopped until then, so further shakes are not seen.
            new Handler().postDelayed(new ShakeResetTask(this), 1400L);
        }
    }
}
