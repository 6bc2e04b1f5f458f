/*
 * Tap handler for the photo view: each tap, wherever it lands, calls exit on the activity's image
 * view, and the tap coordinates are ignored.
 */
package unnamed;

import android.view.View;

import com.jx.cmcc.ict.ibelieve.activity.life.illegal.widget.SmoothImageView.PhotoTapListener;

import com.jx.cmcc.ict.ibelieve.activity.life.illegal.IllegalImageActivity;

public class ImageTapListener implements PhotoTapListener {
    final IllegalImageActivity activity;

    public ImageTapListener(IllegalImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPhotoTap(View view, float x, float y) {
        activity.imageView.exit();
    }
}
