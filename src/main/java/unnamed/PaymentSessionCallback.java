/*
 * Turns a successful payment session response into a payment call. It reads sessionId and an
 * optional snId and stores them on the activity. It wraps the session id and the user's telephone
 * in an ORDERSESSIONS XML string and starts iPay with the activity's handler and code 622890,
 * which PayResultHandler2 matches. Any result code other than "0" only shows a toast.
 */
package unnamed;

import android.widget.Toast;

import com.jx.cmcc.ict.ibelieve.activity.life.ServicePetrolCardRechargeActivity;

import org.json.JSONObject;

public class PaymentSessionCallback implements ResponseCallback {

   final ServicePetrolCardRechargeActivity activity;


   public PaymentSessionCallback(ServicePetrolCardRechargeActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onInfo(String data, String resultCode, String resultDesc) {
      if("0".equals(resultCode)) {
         try {
            JSONObject response = new JSONObject(data);
            // fails the whole response when no url is present
            response.getString("url");
            String sessionId = response.getString("sessionId");
            String snId;
            try {
               // A missing snId falls back to an empty string instead of failing, so the finish
               // notice in PayResultHandler2 gets an empty sequence id.
               snId = response.getString("snId");
            } catch (Exception e) {
               e.printStackTrace();
               snId = "";
            }

            ServicePetrolCardRechargeActivity.setServiceName(this.activity, sessionId);
            ServicePetrolCardRechargeActivity.setLastSequenceId(this.activity, snId);
            // A null or empty session id still stores both values but skips payment, with no
            // message to the user.
            if(sessionId != null && !"".equals(sessionId)) {
               String orderXml = "<ORDERSESSIONS><SESSIONID>" + sessionId + "</SESSIONID><USRTOKEN>" + (new AppPreferences(this.activity)).getTelephone() + "</USRTOKEN><MERID></MERID></ORDERSESSIONS>";

               try {
                  ServicePetrolCardRechargeActivity.getPosUtils(this.activity).iPay(orderXml, 622890,ServicePetrolCardRechargeActivity.getHandler(this.activity));
               } catch (Exception e) {
                  e.printStackTrace();
               }
            }
         } catch (Exception e) {
            e.printStackTrace();
         }
      } else {
         Toast res = Toast.makeText(this.activity.getApplicationContext(),StringResolver.getString(2131625273), 0);
         res.setGravity(17, 0, 0);
         res.show();
      }

   }
}
