/*
 * Shows the promotion once its image load ends. A loaded bitmap goes into an ImageDialog shaped by
 * the bitmap's aspect ratio, with close and detail buttons wired to PopupCloseListener and
 * PopupDetailListener. A failed load or null bitmap falls back to MainTabActivity.showPromoDialog.
 */
package unnamed;

import android.graphics.Bitmap;
import android.view.View;

import com.jx.cmcc.ict.ibelieve.ui.MainTabActivity;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

public class PopupImageLoadListener implements ImageLoadingListener {
    final MainTabActivity activity;

    public PopupImageLoadListener(MainTabActivity activity){
	this.activity = activity;
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {}

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
	try {
	    MainTabActivity.showPromoDialog(activity);
	} catch (Exception e) {}
    }

    @Override
    public void onLoadingComplete(String url, View view, Bitmap bitmap) {
	try {
	    if (bitmap == null) {
		MainTabActivity.showPromoDialog(activity);
	    } else {
		float width = bitmap.getWidth();
		float height = bitmap.getHeight();
		// The ratio is width over height; for example, 600×800 gives 0.75. A bitmap with a zero
		// side falls back to 0.75. The value goes into a static field shared by every ImageDialog.
		if (width > 0 && height > 0)
		    ImageDialog.aspectRatio = width / height;
		else
		    ImageDialog.aspectRatio = 0.75f;
		ImageDialog dialog = new ImageDialog(activity, 2131230806);
		dialog.show();

		dialog.setImage(bitmap);
		dialog.setOnCloseListener(new PopupCloseListener(this, dialog));
		dialog.setOnDetailListener(new PopupDetailListener(this));
	    }
	} catch (Exception e) {
	    // Errors while building the dialog are only printed, so no fallback dialog is shown in
	    // that case.
	    e.printStackTrace();
	}
    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {}
}
