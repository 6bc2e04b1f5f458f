/*
 * Passes each touch on the attached view to the fragment's touchTarget and returns its result.
 * With no target, the event is left unconsumed.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

class TouchForwarder implements View.OnTouchListener {
   final LifeModuleFragment owner;

   TouchForwarder(LifeModuleFragment owner) {
      super();
      this.owner = owner;
   }

   @Override
   public boolean onTouch(View view, MotionEvent event) {
      return this.owner.touchTarget != null?this.owner.touchTarget.dispatchTouchEvent(event):false;
   }
}
