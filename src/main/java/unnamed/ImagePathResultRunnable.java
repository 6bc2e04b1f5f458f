/*
 * Runs on the UI thread once ImagePathThread is done. Unlike the other result runnables, it
 * dismisses the optional dialog before passing the encoded picture to gettakephotoresult, then
 * shows a short toast.
 */
package unnamed;

import android.widget.Toast;

class ImagePathResultRunnable implements Runnable {
	final ImagePathThread outer;

	final String result;

	ImagePathResultRunnable(ImagePathThread imagePathThread, String pictureStr) {
		outer = imagePathThread;
		result = pictureStr;
	}

	@Override
	public void run() {
		if (outer.dialog != null) {
			outer.dialog.dismiss();
		}
		outer.activity.mWebView.loadJavascript("javascript:gettakephotoresult('0','成功','"
				+ result + "')");
		Toast.makeText(outer.activity, AndroidR.getString(2131625289), Toast.LENGTH_SHORT).show();
	}
}
