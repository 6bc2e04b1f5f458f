/*
 * Handles the result of a recharge-account save request. On "0" it shows a success toast and saves
 * the given LifeAccount through the activity's charge helper. "1" and "2" log the user out to
 * login, and other codes show an error toast.
 */
package unnamed;

import android.widget.Toast;

import com.jx.cmcc.ict.ibelieve.activity.life.ServicePetrolCardRechargeActivity;
import com.jx.cmcc.ict.ibelieve.db.dao.LifeAccount;

public class RechargeResultCallback implements ResponseCallback {

   final ServicePetrolCardRechargeActivity activity;
   final LifeAccount account;

   public RechargeResultCallback(ServicePetrolCardRechargeActivity activity, LifeAccount account) {
      this.activity = activity;
      this.account = account;
   }

   @Override
   public void onInfo(String data, String resultCode, String resultDesc) {
      try {
         if("0".equals(resultCode)) {
            Toast.makeText(this.activity.getApplicationContext(), StringResolver.getString(2131624527), 0).show();
            // The helper must already exist on the activity. A null helper throws after the
            // success toast has shown, the outer catch takes it, and nothing is saved.
            ServicePetrolCardRechargeActivity.getChargeHelper(this.activity).save(this.account);
         } else if("1".equals(resultCode)) {
            try {
               ActivityHelper helper;
               (helper = new ActivityHelper(this.activity)).logoutToLogin();
            } catch (Exception e) {
               e.printStackTrace();
            }
         } else if("2".equals(resultCode)) {
            try {
               ActivityHelper helper;
               (helper = new ActivityHelper(this.activity)).logoutToLogin();
            } catch (Exception e) {
               e.printStackTrace();
            }
         } else {
            Toast toast;
            (toast = Toast.makeText(this.activity.getApplicationContext(), StringResolver.getString(2131625273), 0)).setGravity(17, 0, 0);
            toast.show();
         }
      } catch (Exception e) {
         e.printStackTrace();
      }
   }
}
