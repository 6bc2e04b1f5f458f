/*
 * Shows a status message on the fragment's screen and replaces any progress dialog already open.
 */
package unnamed;

import android.widget.Toast;

class ShowMessageRunnable implements Runnable {
   final BluetoothRechargeFragment owner;
   final String message;
   final int type;

   ShowMessageRunnable(BluetoothRechargeFragment owner, int type, String message) {
      super();
      this.owner = owner;
      this.type = type;
      this.message = message;
   }

   @Override
   public void run() {
      try {
         // Any open dialog is dismissed first, so at most one loading dialog is held. A toast also
         // closes a pending dialog.
         if(this.owner.loadingDialog != null) {
            this.owner.loadingDialog.dismiss();
            this.owner.loadingDialog = null;
         }

         // type 0 shows a blocking progress dialog, anything else a toast
         if(this.type == 0) {
            this.owner.loadingDialog = new LoadingDialog(this.owner.getActivity(), 2131230806);
            this.owner.loadingDialog.setCancelable(false);
            // The dialog is not cancelable, so it stays until code dismisses it, such as the next
            // message here.
            this.owner.loadingDialog.show();
            this.owner.loadingDialog.setMessageText(this.message);
         } else {
            Toast.makeText(this.owner.getActivity(), this.message, 0).show();
         }
      } catch (Exception e) {
         e.printStackTrace();
      }

   }
}
