/*
 * Close handler for the prize result dialog. It sets the screen idle before anything that can
 * fail, so shakes resume even if dismissing throws. It then dismisses the dialog and reloads the
 * flow account; failures are only logged.
 */
package unnamed;

import android.view.View;

import com.jx.cmcc.ict.ibelieve.activity.communicate.GoldCoinParkActivity;

class PrizeDialogCloseListener implements View.OnClickListener {
    final PrizeDrawCallback owner;
    final CustomDialog dialog;

    PrizeDialogCloseListener(PrizeDrawCallback owner, CustomDialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        GoldCoinParkActivity.setIdle(owner.activity, true);
        try {
            dialog.dismiss();
            GoldCoinParkActivity.loadDataFlowAccountFor(owner.activity);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
