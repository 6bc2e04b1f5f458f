/*
 * A click listener that builds a new PickerDialog, wires its close button to
 * DialogDismissListener3 and shows it.
 */
package unnamed;

import android.view.View;

class DialogOpenListener implements View.OnClickListener {
   final BluetoothRechargeFragment owner;

   DialogOpenListener(BluetoothRechargeFragment owner) {
      super();
      this.owner = owner;
   }

   @Override
   public void onClick(View view) {
      // Each click replaces pickerDialog, so the close listener dismisses the most recently opened
      // dialog.
      this.owner.pickerDialog = new PickerDialog(this.owner.getActivity(), 2131230804);
      this.owner.pickerDialog.setCloseListener(new DialogDismissListener3(this));
      this.owner.pickerDialog.show();
   }
}
