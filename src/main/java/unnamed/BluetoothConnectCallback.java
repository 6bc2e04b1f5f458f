/*
 * Receives the result of a connection attempt started by BluetoothConnectRunnable and records it
 * in the fragment's static connected flag. On success it reads the device info to check that the
 * device answers, then calls onDeviceConnected. On failure it shows an error and switches the
 * fragment back to its connect layout on the UI thread. It then sends message 1 to the fragment's
 * handler.
 */
package unnamed;

import com.newland.mtype.conn.BluetoothConnectListener;

class BluetoothConnectCallback implements BluetoothConnectListener {
   final BluetoothConnectRunnable task;

   BluetoothConnectCallback(BluetoothConnectRunnable task) {
      super();
      this.task = task;
   }

   @Override
   public void isConnected(boolean connected, int reason) {
      if(connected) {
         BluetoothRechargeFragment.connected = true;
         this.task.owner.showMessage(StringResources.getString(2131624430), 0);

         try {
            // The returned info is discarded. If this call throws, the error message is shown
            // while connected stays true.
            BluetoothRechargeFragment.deviceController.getDeviceInfo();
            this.task.owner.showMessage(StringResources.getString(2131624454), 0);
            this.task.owner.onDeviceConnected();
         } catch (Exception e) {
            this.task.owner.showMessage(StringResources.getString(2131624490), 1);
         }
      } else {
         BluetoothRechargeFragment.connected = false;
         // Reason 1 gets its own message, and every other reason shares the second one.
         if(reason == 1) {
            this.task.owner.showMessage(StringResources.getString(2131624393), 1);
         } else {
            this.task.owner.showMessage(StringResources.getString(2131624431), 1);
         }

         if(this.task.owner.getActivity() != null) {
            // The layout switch goes through runOnUiThread, so the views are changed on the UI
            // thread.
            this.task.owner.getActivity().runOnUiThread(new ShowRetryRunnable(this));
         }

         this.task.owner.handler.sendEmptyMessage(1);
      }

   }
}
