/*
 * A Runnable that sets the first entry of params as the shared static controller's connect
 * parameter, then starts a connection whose result goes to a BluetoothConnectCallback. If either
 * step throws, the controller is torn down and an error message is shown.
 */
package unnamed;

class BluetoothConnectRunnable implements Runnable {
   final BluetoothRechargeFragment owner;
   final String[] params;

   BluetoothConnectRunnable(BluetoothRechargeFragment owner, String[] params) {
      super();
      this.owner = owner;
      this.params = params;
   }

   @Override
   public void run() {
      try {
         // Only params[0] is used. An empty array throws here and takes the cleanup path.
         BluetoothRechargeFragment.deviceController.setConnectParams(new String[]{this.params[0]});
         BluetoothRechargeFragment.deviceController.connectBLEBlueTooth(new BluetoothConnectCallback(this));
      } catch (Exception e) {
         // When deviceController is null, the exception is dropped and no message appears.
         if(BluetoothRechargeFragment.deviceController != null) {
            try {
               BluetoothRechargeFragment.deviceController.deleteCSwiper();
            } catch (Exception ignored) {
               ;
            }

            this.owner.showMessage(StringResources.getString(2131624490), 1);
         }
      }

   }
}
