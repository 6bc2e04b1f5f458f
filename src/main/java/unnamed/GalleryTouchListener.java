/*
 * Touch handler that steps the gallery one photo per horizontal swipe, using the press x stored in
 * the gallery activity. Unlike GalleryTouchFinishListener, a release at the same x leaves the
 * position unchanged and only reapplies the selection.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;

import com.jx.cmcc.ict.ibelieve.activity.mine.SpacePhotoGalleryActivity;

public class GalleryTouchListener implements View.OnTouchListener {
    final SpacePhotoGalleryActivity activity;

    public GalleryTouchListener( SpacePhotoGalleryActivity activityIn) {
        this.activity = activityIn;
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case 0:
                SpacePhotoGalleryActivity.setTouchX(this.activity, event.getX());
                break;
            case 1:
                // Case 1 is ACTION_UP. The bounds checks keep the position between 0 and size-1,
                // so a swipe past either end does nothing.
                if (event.getX() < SpacePhotoGalleryActivity.getTouchX(this.activity) && SpacePhotoGalleryActivity.getCurrentPosition(this.activity) < SpacePhotoGalleryActivity.getPhotos(this.activity).size() - 1) {
                    SpacePhotoGalleryActivity.incrementPosition(this.activity);
                }
                if (event.getX() > SpacePhotoGalleryActivity.getTouchX(this.activity) && SpacePhotoGalleryActivity.getCurrentPosition(this.activity) > 0) {
                    SpacePhotoGalleryActivity.decrementPosition(this.activity);
                }
                SpacePhotoGalleryActivity.getGallery(this.activity).setSelection(SpacePhotoGalleryActivity.getCurrentPosition(this.activity));
                break;
        }
        // True consumes the event, so the Gallery does not scroll by itself.
        return true;
    }
}
