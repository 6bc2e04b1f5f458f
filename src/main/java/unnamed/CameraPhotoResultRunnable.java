/*
 * Runs on the UI thread after CameraPhotoThread has encoded the photo: it passes the string to the
 * page's gettakephotoresult function, closes the optional dialog and shows a short toast.
 */
package unnamed;

import android.widget.Toast;

class CameraPhotoResultRunnable implements Runnable {

	final CameraPhotoThread outer;

	final String result;

	CameraPhotoResultRunnable(CameraPhotoThread cameraPhotoThread, String pictureStr) {
		outer = cameraPhotoThread;
		result = pictureStr;
	}

	@Override
	public void run() {
		outer.activity.mWebView.loadJavascript("javascript:gettakephotoresult('0','成功','"
				+ result + "')");
		if (outer.dialog != null) {
			outer.dialog.dismiss();
		}
		Toast.makeText(outer.activity, AndroidR.getString(2131625292), Toast.LENGTH_SHORT).show();
	}
}
