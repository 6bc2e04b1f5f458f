/*
 * Touch handler that turns horizontal swipes into gallery page changes and a still tap into
 * closing the host activity. It records the x of the press in the gallery activity and compares it
 * with the x on release.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;

import com.jx.cmcc.ict.ibelieve.activity.mine.SpacePhotoGalleryActivity;

public class GalleryTouchFinishListener implements View.OnTouchListener {
    final SpacePhotoGalleryActivity activity;
    private Activity hostActivity;

    public GalleryTouchFinishListener( SpacePhotoGalleryActivity activityIn, Activity a) {
        this.activity = activityIn;
        this.hostActivity = a;
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            // Case 0 is MotionEvent.ACTION_DOWN and case 1 is ACTION_UP; other actions are
            // ignored.
            case 0:
                SpacePhotoGalleryActivity.setTouchX(this.activity, event.getX());
                break;
            case 1:
                if (event.getX() != SpacePhotoGalleryActivity.getTouchX(this.activity)) {
                    // Releasing left of the press advances one photo unless the gallery is already
                    // on the last one. For example, with 5 photos, a press at x=300 and a release
                    // at 120 moves position 2 to 3.
                    if (event.getX() < SpacePhotoGalleryActivity.getTouchX(this.activity) && SpacePhotoGalleryActivity.getCurrentPosition(this.activity) < SpacePhotoGalleryActivity.getPhotos(this.activity).size() - 1) {
                        SpacePhotoGalleryActivity.incrementPosition(this.activity);
                    }
                    if (event.getX() > SpacePhotoGalleryActivity.getTouchX(this.activity) && SpacePhotoGalleryActivity.getCurrentPosition(this.activity) > 0) {
                        SpacePhotoGalleryActivity.decrementPosition(this.activity);
                    }
                    SpacePhotoGalleryActivity.getGallery(this.activity).setSelection(SpacePhotoGalleryActivity.getCurrentPosition(this.activity));
                    break;
                }
                // A tap without horizontal movement closes the gallery
                this.hostActivity.finish();
                break;
        }
        // Returning true consumes every event, so the Gallery's own touch scrolling does not run.
        return true;
    }
}
