/*
 * Stand-in for the counter-pay SDK's message handler of the second WAP page (absent): any message
 * closes the page's loading dialog.
 */
package unnamed;

import android.app.ProgressDialog;
import android.os.Handler;
import android.os.Message;

import com.pelvotix.gtf.activity.WelcomeWapActivity2;

public class ProgressHandler extends Handler {
	private final WelcomeWapActivity2 activity;

	public ProgressHandler(WelcomeWapActivity2 activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		ProgressDialog dialog = WelcomeWapActivity2.getLoadingDialog(activity);
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
	}
}
