/*
 * Switches the Bluetooth screen back to its connect layout and hides the balance layout.
 * BluetoothConnectCallback posts it to the UI thread after a failed connection.
 */
package unnamed;

class ShowRetryRunnable implements Runnable {
   final BluetoothConnectCallback callback;

   ShowRetryRunnable(BluetoothConnectCallback callback) {
      super();
      this.callback = callback;
   }

   @Override
   public void run() {
      this.callback.task.owner.connectLayout.setVisibility(0);
      this.callback.task.owner.balanceLayout.setVisibility(8);
   }
}
