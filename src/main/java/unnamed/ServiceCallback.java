/*
 * Receives the connected service and passes it to a new ServiceConnectedRunnable on its own
 * thread, so card setup does not run inside this callback.
 */
package unnamed;

import com.chinamobile.bluetoothapi.ISEService;

class ServiceCallback implements ISEService.CallBack {
   final BluetoothRechargeFragment owner;

   ServiceCallback(BluetoothRechargeFragment owner) {
      super();
      this.owner = owner;
   }

   @Override
   public void serviceConnected(ISEService service) {
      (new Thread(new ServiceConnectedRunnable(this, service))).start();
   }
}
