/*
 * Dialog button handler that finishes the recharge activity with result code 4 and dismisses the
 * dialog.
 */
package unnamed;

import android.content.DialogInterface;

import com.jx.cmcc.ict.ibelieve.activity.life.ServiceBusCardDoRechargeActivity;

public class CancelResultListener implements DialogInterface.OnClickListener {
    final ServiceBusCardDoRechargeActivity activity;

    public CancelResultListener(ServiceBusCardDoRechargeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The result is set before finish() so that the caller receives it.
        activity.setResult(4);
        activity.finish();
        dialog.dismiss();
    }
}
