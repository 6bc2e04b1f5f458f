/*
 * Dialog button handler that always dismisses the dialog and, when built with finishOnConfirm set,
 * also sets result code 2 on the ticket activity and finishes it.
 */
package unnamed;

import android.content.DialogInterface;

import com.jx.cmcc.ict.ibelieve.activity.mine.FlowTicketActivity;

public class FinishDialogListener implements DialogInterface.OnClickListener {
    /**
     * Fixed at construction; false makes the button a plain dismiss.
     */
    final boolean finishOnConfirm;
    final FlowTicketActivity activity;

    public FinishDialogListener(FlowTicketActivity activity, boolean finishOnConfirm) {
        this.activity = activity;
        this.finishOnConfirm = finishOnConfirm;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        if (finishOnConfirm) {
            activity.setResult(2);
            activity.finish();
        }
    }
}
