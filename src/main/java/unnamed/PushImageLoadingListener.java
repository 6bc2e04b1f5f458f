/*
 * Receives the result of loading a push notification image and chooses which dialog to show. With
 * a bitmap, it sets ImageDialog's static aspect ratio from the image size and shows an ImageDialog
 * wired to the close and open-URL listeners. A null bitmap or a failed load falls back to the
 * activity's text dialog, and exceptions finish the activity.
 */
package unnamed;

import android.graphics.Bitmap;
import android.view.View;

import com.jx.cmcc.ict.ibelieve.R;
import com.jx.cmcc.ict.ibelieve.activity.PushNotificationDialogActivity;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

public class PushImageLoadingListener implements ImageLoadingListener {

	/**
	 * Package-visible so the two image-dialog listeners can reach the activity through this
	 * object.
	 */
	final PushNotificationDialogActivity activity;

	public PushImageLoadingListener(PushNotificationDialogActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onLoadingCancelled(String arg0, View arg1) {
	}

	@Override
	public void onLoadingComplete(String arg0, View arg1, Bitmap bitmap) {
		try {
			if (bitmap == null) {
				PushNotificationDialogActivity.invokeShowTextDialog(activity);
			} else {
				float w = bitmap.getWidth();
				float h = bitmap.getHeight();
				if (w > 0 && h > 0) {
					// For example, a 600x800 image gives 0.75. This static value must be set
					// before the ImageDialog below is constructed.
					ImageDialog.aspectRatio = w / h;
				} else {
					// A zero width or height would make the division meaningless, so 3/4 is used
					// instead.
					ImageDialog.aspectRatio = 3.0f / 4.0f;
				}

				ImageDialog imageDialog = new ImageDialog(activity, 8, 
						R.drawable.push_notification_dialog_background);
				imageDialog.show();
				imageDialog.setCancelable(false);
				imageDialog.setBitmap(bitmap);
				imageDialog.setOnCloseListener(new PushImageDialogCloseListener(this, imageDialog));
				imageDialog.setOnOpenUrlListener(new PushImageDialogOpenUrlListener(this));
			}
		} catch (Exception e) {
			e.printStackTrace();
			activity.finish();
		}

	}

	@Override
	public void onLoadingFailed(String arg0, View arg1, FailReason arg2) {
		try {
			PushNotificationDialogActivity.invokeShowTextDialog(activity);
		} catch (Exception e) {
			activity.finish();
		}
	}

	@Override
	public void onLoadingStarted(String arg0, View arg1) {
	}

}
