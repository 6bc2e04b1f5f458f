/*
 * Runs once the service connects. It stores the service in the fragment's static field, marks it
 * bound, resets timerCount and starts a CountdownTask. It then opens the card and reads its
 * balance. Only when both return 0 is the card panel filled on the UI thread, cardReady set and
 * state 1 entered. Otherwise cardReady is cleared and an error is shown.
 */
package unnamed;

import com.chinamobile.bluetoothapi.ISEService;

class ServiceConnectedRunnable implements Runnable {
   final ServiceCallback callback;
   final ISEService service;

   ServiceConnectedRunnable(ServiceCallback callback, ISEService service) {
      super();
      this.callback = callback;
      this.service = service;
   }

   @Override
   public void run() {
      BluetoothRechargeFragment.seService = this.service;
      this.callback.owner.serviceBound = true;
      this.callback.owner.timerCount = 0;
      (new Thread(new CountdownTask(this.callback.owner))).start();
      this.callback.owner.showMessage(StringResources.getString(2131624521), 0);
      int openResult = this.callback.owner.openCard();
      // readCardBalance runs even when openCard failed, and both results are checked together.
      int readResult = this.callback.owner.readCardBalance();
      if(openResult == 0 && readResult == 0) {
         this.callback.owner.showMessage(StringResources.getString(2131624518), 1);
         // UiUpdateRunnable2 reads the fragment's cardInfo and balanceHex, and it is posted only
         // after both calls return 0.
         this.callback.owner.getActivity().runOnUiThread(new UiUpdateRunnable2(this));
         this.callback.owner.cardReady = true;
         this.callback.owner.updateState(1);
      } else {
         this.callback.owner.cardReady = false;
         this.callback.owner.showMessage(StringResources.getString(2131624517), 1);
      }
   }
}
