/*
 * Runs on the UI thread after GalleryPhotoThread finishes: it passes the encoded picture to the
 * page's gettakephotoresult function, closes the optional dialog and shows a short toast.
 */
package unnamed;

import android.widget.Toast;

class GalleryPhotoResultRunnable implements Runnable {
	final GalleryPhotoThread outer;

	final String result;

	GalleryPhotoResultRunnable(GalleryPhotoThread galleryPhotoThread, String pictureStr) {
		outer = galleryPhotoThread;
		result = pictureStr;
	}

	@Override
	public void run() {
		outer.activity.mWebView.loadJavascript("javascript:gettakephotoresult('0','成功','"
				+ result + "')");
		if (outer.dialog != null) {
			outer.dialog.dismiss();
		}
		Toast.makeText(outer.activity, AndroidR.getString(2131625289), Toast.LENGTH_SHORT).show();
	}
}
