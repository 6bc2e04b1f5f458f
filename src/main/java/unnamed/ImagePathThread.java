/*
 * Processes an image already known by its file path off the UI thread. It reads the rotation,
 * compresses the image into outputPath, rotates the bitmap to match and converts it to a string,
 * then posts ImagePathResultRunnable. Unlike CameraPhotoThread, the compressed output goes to a
 * separate path instead of the source path.
 */
package unnamed;

import android.app.Dialog;
import android.graphics.Bitmap;

import com.jx.cmcc.ict.ibelieve.activity.WebViewActivity;

public class ImagePathThread extends Thread {

	final WebViewActivity activity;

	final String path;

	final String outputPath;

	final Dialog dialog;

	public ImagePathThread(WebViewActivity webViewActivity, String data, String tempPhotoPath, Dialog dialog) {
		super();
		this.activity = webViewActivity;
		this.path = data;
		this.outputPath = tempPhotoPath;
		this.dialog = dialog;
	}

	@Override
	public void run() {
		super.run();
		try {
			int degree = activity.readPictureDegree(path);
			Bitmap bitmap = activity.compressBitmap(path, outputPath);
			bitmap = activity.rotaingImageView(degree, bitmap);
			String pictureStr = activity.convertIconToString(bitmap);
			activity.runOnUiThread(new ImagePathResultRunnable(this, pictureStr));

		} catch (Exception e) {
			// Any failure in reading, compressing or rotating closes the dialog and shows this toast.
			if (dialog != null) {
				dialog.dismiss();
			}
			activity.showToastInUiThread(AndroidR.getString(2131625288));
		}
	}
}
