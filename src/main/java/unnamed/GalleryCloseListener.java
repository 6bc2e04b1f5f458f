/*
 * Click handler that finishes the Activity passed as its second constructor argument, which may
 * differ from the gallery activity held in the first.
 */
package unnamed;

import android.app.Activity;
import android.view.View;

import com.jx.cmcc.ict.ibelieve.activity.mine.SpacePhotoGalleryActivity;

public class GalleryCloseListener implements View.OnClickListener {
    final SpacePhotoGalleryActivity activity;
    private Activity hostActivity;

    public GalleryCloseListener( SpacePhotoGalleryActivity activityIn, Activity a) {
        this.activity = activityIn;
        this.hostActivity = a;
    }

    @Override
    public void onClick(View v) {
        this.hostActivity.finish();
    }
}
