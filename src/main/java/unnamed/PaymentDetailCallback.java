/*
 * Opens the payment detail screen for the given snId and type, marked with from "1", then finishes
 * the recharge activity, whatever result code or data the response carries.
 */
package unnamed;

import android.content.Intent;

import com.jx.cmcc.ict.ibelieve.activity.life.ServicePetrolCardRechargeActivity;
import com.jx.cmcc.ict.ibelieve.activity.mine.LifePaymentDetailActivity;

public class PaymentDetailCallback implements ResponseCallback {

   final ServicePetrolCardRechargeActivity activity;
   final String snId;
   final String type;


   public PaymentDetailCallback(ServicePetrolCardRechargeActivity activity, String snId, String type) {
      this.activity = activity;
      this.snId = snId;
      this.type = type;
   }

   @Override
   public void onInfo(String data, String resultCode, String resultDesc) {
      // If startActivity throws, finish is skipped and the exception is swallowed, so the user
      // stays on the current screen.
      try {
    	  this.activity.startActivity((new Intent(this.activity, LifePaymentDetailActivity.class)).putExtra("snid", this.snId).putExtra("from", "1").putExtra("type", this.type));
    	  this.activity.finish();
      } catch (Exception e) {
      }

   }


}
