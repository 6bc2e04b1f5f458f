/*
 * Receives the payment result posted under what 622890, the code PaymentSessionCallback passes to
 * iPay with this activity's handler. Text containing INFO or info is shown as a long toast with
 * its prefix and brackets stripped. Any other text sends the charge finish notice and clears the
 * card number. When the account extra is not yet stored, it posts PayRetryRunnable to save it.
 */
package unnamed;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.jx.cmcc.ict.ibelieve.activity.life.ServicePetrolCardRechargeActivity;

public class PayResultHandler2 extends Handler {

   final ServicePetrolCardRechargeActivity activity;

   public PayResultHandler2(ServicePetrolCardRechargeActivity activity) {
      super();
      this.activity = activity;
   }

   @Override
   public void handleMessage(Message msg) {
      super.handleMessage(msg);
      if(msg != null) {
         switch(msg.what) {
            case 622890:
               if(msg.obj != null && msg.obj.toString() != null) {
                  String info = msg.obj.toString();
                  if(!info.contains("INFO") && !info.contains("info")) {
                     Bundle extras = this.activity.getIntent().getExtras();
                     // Reads the selected category id and the denomination's final price, so both
                     // selections must still be set when the result arrives.
                     ServicePetrolCardRechargeActivity.sendChargeFinishNoticeFor(this.activity,ServicePetrolCardRechargeActivity.getType(this.activity), ServicePetrolCardRechargeActivity.getCardNumberEdit(this.activity).getText().toString(), ServicePetrolCardRechargeActivity.getSelectedProduct(this.activity).id, ServicePetrolCardRechargeActivity.getLastSequenceId(this.activity), ServicePetrolCardRechargeActivity.getSelectedDenomination(this.activity).finalPrice);
                     ServicePetrolCardRechargeActivity.getCardNumberEdit(this.activity).clearText();
                     try {
                        if(ServicePetrolCardRechargeActivity.getChargeHelper(this.activity) == null) {
                           ServicePetrolCardRechargeActivity.setChargeHelper(this.activity, new LifeAccountManager(this.activity));
                        }

                        if(!ServicePetrolCardRechargeActivity.getChargeHelper(this.activity).existsByPhone(extras.getString("account"))) {
                           this.activity.runOnUiThread(new PayRetryRunnable(this));
                        }
                     } catch (Exception e) {
                     }
                  } else {
                     // For example, "INFO:[Card locked]" becomes "Card locked"; every ] is
                     // removed, including any inside the message.
                     Toast toast = Toast.makeText(this.activity.getApplicationContext(), info.replace("INFO:[", "").replace("info:[", "").replace("]", ""), 1);
                     toast.show();
                  }
               }
            default:
         }
      }

   }
}
