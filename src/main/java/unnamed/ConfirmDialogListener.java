/*
 * Dialog button handler that triggers donateFlowCouponsFor on the ticket activity and then
 * dismisses the dialog; which button was pressed is not checked.
 */
package unnamed;

import android.content.DialogInterface;

import com.jx.cmcc.ict.ibelieve.activity.mine.FlowTicketActivity;

public class ConfirmDialogListener implements DialogInterface.OnClickListener {
    final FlowTicketActivity activity;

    public ConfirmDialogListener(FlowTicketActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        FlowTicketActivity.donateFlowCouponsFor(activity);
        dialog.dismiss();
    }

}
