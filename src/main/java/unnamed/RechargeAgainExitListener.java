/*
 * Dialog button handler that finishes the repeat-recharge activity and then dismisses the dialog
 * without setting a result code.
 */
package unnamed;

import android.content.DialogInterface;

import com.jx.cmcc.ict.ibelieve.activity.life.ServiceBusCardRechargeAgainActivity;

public class RechargeAgainExitListener implements DialogInterface.OnClickListener {
    final ServiceBusCardRechargeAgainActivity activity;

    public RechargeAgainExitListener(ServiceBusCardRechargeAgainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.finish();
        dialog.dismiss();
    }
}
