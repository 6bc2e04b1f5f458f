/*
 * Turns a picked gallery image into an encoded string off the UI thread. It resolves the uri to a
 * file path, reads the image's rotation, compresses it into temp_picture.jpg under woxinRootPath,
 * rotates the bitmap and converts it. It then posts GalleryPhotoResultRunnable. If any step
 * throws, it dismisses the dialog and posts a toast instead.
 */
package unnamed;

import android.app.Dialog;
import android.content.ContentResolver;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;

import com.jx.cmcc.ict.ibelieve.activity.WebViewActivity;

public class GalleryPhotoThread extends Thread {

	final WebViewActivity activity;

	final Uri uri;

	final Dialog dialog;

	public GalleryPhotoThread(WebViewActivity webViewActivity, Uri uri,
			Dialog dialog) {
		super();
		this.activity = webViewActivity;
		this.uri = uri;
		this.dialog = dialog;
	}

	@Override
	public void run() {
		super.run();
		try {
			String tempPhotoPath = activity.woxinRootPath
					+ "/temp_picture.jpg";
			String path = null;
			String scheme = uri.getScheme();
			// A uri with no scheme or with the file scheme already holds a filesystem path. A
			// content uri is looked up through its _data column. Any other scheme leaves path
			// null.
			if (scheme == null) {
				path = uri.getPath();
			} else if (ContentResolver.SCHEME_FILE.equals(scheme)) {
				path = uri.getPath();
			} else if (ContentResolver.SCHEME_CONTENT.equals(scheme)) {
				String[] proj = { "_data" };
				Cursor cursor = activity.getContentResolver().query(uri,
						proj, null, null, null);
				try {
					int index = cursor
							.getColumnIndexOrThrow("_data");
					// Only the first row of the query is read.
					cursor.moveToFirst();
					path = cursor.getString(index);
				} finally {
					if (cursor != null) {
						cursor.close();
					}
				}

			}
			int degree = activity.readPictureDegree(path);
			Bitmap bitmap = activity.compressBitmap(path, tempPhotoPath);
			bitmap = activity.rotaingImageView(degree, bitmap);
			String pictureStr = activity.convertIconToString(bitmap);
			activity.runOnUiThread(new GalleryPhotoResultRunnable(this, pictureStr));

		} catch (Exception e) {
			if (dialog != null) {
				dialog.dismiss();
			}
			activity.showToastInUiThread(AndroidR.getString(2131625288));
		}
	}

}
