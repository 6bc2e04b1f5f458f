/*
 * Starts a payment when the confirm button of a dialog owned by RechargeHandler2 is pressed. It
 * shows the OK button, hides the close button and wraps the activity's result text and the stored
 * telephone into an order-session XML string. It then hands that string to iPay together with the
 * activity's Handler.
 */
package unnamed;

import android.content.DialogInterface;
import android.util.Log;

import com.jx.cmcc.ict.ibelieve.activity.life.ServiceBusCardDoRechargeActivity;

class PayConfirmClickListener implements DialogInterface.OnClickListener {
    final RechargeHandler2 owner;

    PayConfirmClickListener(RechargeHandler2 owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        try {
            // 0 is View.VISIBLE and 8 is View.GONE.
            ServiceBusCardDoRechargeActivity.getOkButton(owner.activity).setVisibility(0);
            ServiceBusCardDoRechargeActivity.getCloseButton(owner.activity).setVisibility(8);
            String sessionXml = "<ORDERSESSIONS><SESSIONID>"
                    + ServiceBusCardDoRechargeActivity.getResultText(owner.activity)
                    + "</SESSIONID><USRTOKEN>"
                    + new PreferenceStore(owner.activity).getTelephone()
                    + "</USRTOKEN><MERID></MERID></ORDERSESSIONS>";
            ServiceBusCardDoRechargeActivity.getPosUtils(owner.activity).iPay(
                    sessionXml, 622890, ServiceBusCardDoRechargeActivity.getHandler(owner.activity));
            dialog.dismiss();
        } catch (Exception e) {
            Log.e("PayConfirmClickListener", "Payment start failed", e);
            ServiceBusCardDoRechargeActivity.getOkButton(owner.activity).setVisibility(8);
            ServiceBusCardDoRechargeActivity.getCloseButton(owner.activity).setVisibility(0);
        }
    }
}
