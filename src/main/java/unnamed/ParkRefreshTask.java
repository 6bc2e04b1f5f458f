/*
 * Runnable that hides the shake overlay, rebuilds the displayed contacts, requests their coin
 * states with request type 1 and cancels vibration. Unlike ShakeResetTask, it does not restart the
 * shake detector.
 */
package unnamed;

import android.view.View;

import com.jx.cmcc.ict.ibelieve.activity.communicate.GoldCoinParkActivity;

public class ParkRefreshTask implements Runnable {
    final GoldCoinParkActivity activity;

    public ParkRefreshTask(GoldCoinParkActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        GoldCoinParkActivity.getShakeOverlay(activity).setVisibility(View.GONE);
        GoldCoinParkActivity.refreshDisplayedContactsFor(activity);
        GoldCoinParkActivity.loadFlowCoinStateFor(activity, GoldCoinParkActivity.getDisplayedContacts(activity), 1);
        GoldCoinParkActivity.getVibrator(activity).cancel();
    }
}
