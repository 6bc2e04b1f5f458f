/*
 * OK handler for the prize notice shown after a special coin. It dismisses the notice and reloads
 * the flow account of the park screen, reached through the owning callback.
 */
package unnamed;

import android.content.DialogInterface;

import com.jx.cmcc.ict.ibelieve.activity.communicate.GoldCoinParkActivity;

class PrizeNoticeDialogListener implements DialogInterface.OnClickListener {
    final FlowCoinGainCallback owner;

    PrizeNoticeDialogListener(FlowCoinGainCallback owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
        GoldCoinParkActivity.loadDataFlowAccountFor(owner.activity);
    }
}
