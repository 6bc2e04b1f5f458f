/*
 * Runs on the UI thread, posted by PayResultHandler2, to have the activity save the paid account
 * through triggerSaveAccount.
 */
package unnamed;

import com.jx.cmcc.ict.ibelieve.activity.life.ServicePetrolCardRechargeActivity;

class PayRetryRunnable implements Runnable {

   final PayResultHandler2 handler;

   PayRetryRunnable(PayResultHandler2 handler) {
      this.handler = handler;
   }

   @Override
   public void run() {
      ServicePetrolCardRechargeActivity.triggerSaveAccount(this.handler.activity);
   }
}
