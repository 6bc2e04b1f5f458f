/*
 * Shows the stored message as a short toast when run. Posting it with runOnUiThread lets worker
 * threads raise a toast.
 */
package unnamed;

import android.widget.Toast;

import com.jx.cmcc.ict.ibelieve.activity.WebViewActivity;

public class ToastRunnable implements Runnable {

	final WebViewActivity activity;

	final String message;

	public ToastRunnable(WebViewActivity webViewActivity, String passMsg) {
		activity = webViewActivity;
		message = passMsg;
	}

	@Override
	public void run() {
		Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
	}

}
