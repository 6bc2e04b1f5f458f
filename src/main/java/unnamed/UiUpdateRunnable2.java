/*
 * Fills the card panel after a successful card read and switches from the connect layout to the
 * balance layout. It is posted to the UI thread through runOnUiThread.
 */
package unnamed;

import android.widget.TextView;

class UiUpdateRunnable2 implements Runnable {
   final ServiceConnectedRunnable parent;

   UiUpdateRunnable2(ServiceConnectedRunnable parent) {
      super();
      this.parent = parent;
   }

   @Override
   public void run() {
      this.parent.callback.owner.cardPanel.setVisibility(0);
      TextView cardNumberView = this.parent.callback.owner.cardNumberText;
      // Characters 8 to 15 of the card id are shown. The id must be at least 16 characters long,
      // or substring throws.
      String cardNumber = this.parent.callback.owner.cardInfo.getCardId().substring(8, 16);
      cardNumberView.setText(cardNumber);
      // the balance is read as a hex amount in cents
      this.parent.callback.owner.balance = (double)Integer.parseInt(this.parent.callback.owner.balanceHex, 16) / 100.0D;
      this.parent.callback.owner.balanceText.setText("" + String.valueOf(this.parent.callback.owner.balance));
      this.parent.callback.owner.connectLayout.setVisibility(8);
      this.parent.callback.owner.balanceLayout.setVisibility(0);
   }
}
