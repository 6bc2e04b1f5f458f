/*
 * Close listener for the picker dialog that DialogOpenListener creates. It dismisses whichever
 * dialog the fragment holds in pickerDialog at the time of the click.
 */
package unnamed;

import android.view.View;

class DialogDismissListener3 implements View.OnClickListener {
   final DialogOpenListener parent;

   DialogDismissListener3(DialogOpenListener parent) {
      super();
      this.parent = parent;
   }

   @Override
   public void onClick(View view) {
      this.parent.owner.pickerDialog.dismiss();
   }
}
