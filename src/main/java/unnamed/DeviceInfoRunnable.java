/*
 * A Runnable that reads the device info from the shared static controller and stores its serial
 * number in the fragment. It then calls onSerialNumberRead, so that call finds the field already
 * set. On failure it shows an error message with the exception text appended.
 */
package unnamed;

import com.newland.me.module.security.GetDeviceInfo;

class DeviceInfoRunnable implements Runnable {
   final BluetoothRechargeFragment owner;

   DeviceInfoRunnable(BluetoothRechargeFragment owner) {
      super();
      this.owner = owner;
   }

   @Override
   public void run() {
      try {
         GetDeviceInfo deviceInfo = BluetoothRechargeFragment.deviceController.getDeviceInfo();
         this.owner.serialNumber = deviceInfo.getFenvetixSn();
         this.owner.onSerialNumberRead();
      } catch (Exception e) {
         e.printStackTrace();
         this.owner.showMessage(StringResources.getString(2131624453) + e.getMessage(), 1);
      }

   }
}
