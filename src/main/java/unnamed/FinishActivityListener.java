/*
 * Dialog button handler that finishes the recharge activity and dismisses the dialog, leaving the
 * result code as the activity last set it.
 */
package unnamed;

import android.content.DialogInterface;

import com.jx.cmcc.ict.ibelieve.activity.life.ServiceBusCardDoRechargeActivity;

public class FinishActivityListener implements DialogInterface.OnClickListener {
    final ServiceBusCardDoRechargeActivity activity;

    public FinishActivityListener(ServiceBusCardDoRechargeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.finish();
        dialog.dismiss();
    }
}
