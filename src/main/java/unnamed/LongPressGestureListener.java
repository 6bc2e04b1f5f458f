/*
 * Turns a detected long press into the owner's long-click callback, passing the view held by the
 * owner's reference. If no listener is set, the press is ignored.
 */
package unnamed;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

class LongPressGestureListener extends GestureDetector.SimpleOnGestureListener {
    final PhotoHolder owner;

    LongPressGestureListener(PhotoHolder owner) {
        this.owner = owner;
    }

    @Override
    public void onLongPress(MotionEvent event) {
        if(this.owner.longClickListener != null) {
            this.owner.longClickListener.onLongClick((View)this.owner.viewRef.get());
        }
    }
}
