/*
 * Processes the camera photo at activity.imageUri off the UI thread. It reads the photo's
 * rotation, compresses the file, rotates the bitmap to match and converts it to a string. It then
 * posts CameraPhotoResultRunnable, which reads this thread's activity and dialog fields.
 */
package unnamed;

import android.app.Dialog;
import android.graphics.Bitmap;

import com.jx.cmcc.ict.ibelieve.activity.WebViewActivity;

public class CameraPhotoThread extends Thread {

	final WebViewActivity activity;

	final Dialog dialog;

	public CameraPhotoThread(WebViewActivity webViewActivity, Dialog dialog) {
		super();
		this.activity = webViewActivity;
		this.dialog = dialog;
	}

	@Override
	public void run() {
		super.run();
		try {
			String path = activity.imageUri.getPath();
			int degree = activity.readPictureDegree(path);
			// The source and destination paths are the same value, so the compressed output is
			// written to the captured file's own path.
			Bitmap bitmap = activity.compressBitmap(path, path);
			bitmap = activity.rotaingImageView(degree, bitmap);
			String pictureStr = activity.convertIconToString(bitmap);
			// The result is posted to the UI thread; a failure above closes the dialog and shows a toast.
			activity.runOnUiThread(new CameraPhotoResultRunnable(this,
					pictureStr));

		} catch (Exception e) {
			if (dialog != null) {
				dialog.dismiss();
			}
			activity.showToastInUiThread(AndroidR.getString(2131625287));
		}
	}

}
