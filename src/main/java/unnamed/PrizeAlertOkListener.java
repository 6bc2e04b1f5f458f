/*
 * OK handler for the prize alert that cannot be cancelled. It dismisses the alert and restarts the
 * shake detector that was stopped when the prize entry was added, reaching the screen through the
 * owning callback.
 */
package unnamed;

import android.content.DialogInterface;

import com.jx.cmcc.ict.ibelieve.activity.communicate.GoldCoinParkActivity;

class PrizeAlertOkListener implements DialogInterface.OnClickListener {
    final FlowCoinListCallback owner;

    PrizeAlertOkListener(FlowCoinListCallback owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
        GoldCoinParkActivity.getShakeDetector(owner.activity).start();
    }
}
