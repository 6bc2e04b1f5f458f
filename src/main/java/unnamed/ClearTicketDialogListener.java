/*
 * Dialog button handler that asks the ticket activity to exchange its flow coupons through
 * exchangeFlowCouponsFor, then dismisses the dialog.
 */
package unnamed;

import android.content.DialogInterface;

import com.jx.cmcc.ict.ibelieve.activity.mine.FlowTicketActivity;

public class ClearTicketDialogListener implements DialogInterface.OnClickListener {
    final FlowTicketActivity activity;

    public ClearTicketDialogListener(FlowTicketActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The exchange call runs before dismiss, so the dialog is still showing while it starts.
        FlowTicketActivity.exchangeFlowCouponsFor(activity);
        dialog.dismiss();
    }
}
