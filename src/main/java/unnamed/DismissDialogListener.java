/*
 * Dialog button handler that dismisses the dialog it is attached to and does nothing else,
 * whichever button was pressed.
 */
package unnamed;

import android.content.DialogInterface;

import com.jx.cmcc.ict.ibelieve.activity.life.ServiceBusQueryActivity;

/**
 * 关闭对话框
 *
 */
public class DismissDialogListener implements DialogInterface.OnClickListener{
    final ServiceBusQueryActivity activity;

    public DismissDialogListener(ServiceBusQueryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface paramDialogInterface, int paramInt) {
        paramDialogInterface.dismiss();
    }
}
