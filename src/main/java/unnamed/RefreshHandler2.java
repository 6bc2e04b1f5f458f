/*
 * A Handler whose message 1 asks the fragment to request module tips. Other messages get only the
 * base handling.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

class RefreshHandler2 extends Handler {
   final LifeModuleFragment owner;

   RefreshHandler2(LifeModuleFragment owner) {
      super();
      this.owner = owner;
   }

   @Override
   public void handleMessage(Message message) {
      super.handleMessage(message);
      if(message.what == 1) {
         this.owner.requestModuleTips();
      }

   }
}
