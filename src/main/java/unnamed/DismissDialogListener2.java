/*
 * Dialog button handler that only dismisses the dialog; the activity it is built with is stored
 * but not touched in onClick.
 */
package unnamed;

import android.content.DialogInterface;

import com.jx.cmcc.ict.ibelieve.activity.mine.FlowTicketActivity;

public class DismissDialogListener2 implements DialogInterface.OnClickListener {
    final FlowTicketActivity activity;

    public DismissDialogListener2(FlowTicketActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();        
    }

}
