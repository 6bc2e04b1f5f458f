/*
 * Handles the plugin framework's install result for a bundle by starting the bundle's loading
 * window. The application is first marked running. The user's phone number from prefs then goes
 * into the intent extras, and the activity named by the class string is started. If any step
 * throws, the running flag is set back to false.
 */
package unnamed;

import android.content.Intent;
import android.util.Log;

import com.jx.cmcc.ict.ibelieve.global.Global;

import org.apkplug.Bundle.installCallback;
import org.osgi.framework.Bundle;

class BundleInstallCallback implements installCallback {
   final LifeModuleFragment owner;

   BundleInstallCallback(LifeModuleFragment owner) {
      super();
      this.owner = owner;
   }

   @Override
   public void callback(int status, Bundle bundle) {
      // Statuses other than 5 and 7 are ignored.
      if(status == 5 || status == 7) {
         try {
            ((Global)this.owner.getActivity().getApplication()).setRunning(true);
            Intent intent = new Intent();
            android.os.Bundle extras = new android.os.Bundle();
            extras.putString("phone", this.owner.prefs.getPhone());
            intent.setClassName(this.owner.getActivity(), "com.zalritix.istouch.client.screenmoving.window.LoadWindow");
            intent.addFlags(268435456);
            intent.putExtras(extras);
            this.owner.getActivity().startActivity(intent);
         } catch (Exception e) {
            Log.e("BundleInstallCallback", "Failed to start load window", e);
            // The activity is checked again because the exception may have come from it being
            // null.
            if(this.owner.getActivity() != null) {
               ((Global)this.owner.getActivity().getApplication()).setRunning(false);
            }
         }
      }

   }
}
