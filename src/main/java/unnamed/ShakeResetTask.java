/*
 * Ends a shake round after the delay. It hides the overlay, rebuilds the displayed contacts,
 * requests their coin states with request type 1, cancels vibration and restarts the shake
 * detector. The idle flag is not restored here.
 */
package unnamed;

import android.view.View;

import com.jx.cmcc.ict.ibelieve.activity.communicate.GoldCoinParkActivity;

class ShakeResetTask implements Runnable {
    final ShakeCallback owner;

    ShakeResetTask(ShakeCallback owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        GoldCoinParkActivity.getShakeOverlay(owner.activity).setVisibility(View.GONE);

        GoldCoinParkActivity.refreshDisplayedContactsFor(owner.activity);
        GoldCoinParkActivity.loadFlowCoinStateFor(owner.activity, GoldCoinParkActivity.getDisplayedContacts(owner.activity), 1);
        GoldCoinParkActivity.getVibrator(owner.activity).cancel();
        GoldCoinParkActivity.getShakeDetector(owner.activity).start();
    }
}
