/*
 * Click handler that closes IllegalServiceNotificationActivity; the clicked view is ignored, so it
 * can be attached to any close control.
 */
package unnamed;

import android.view.View;

import com.jx.cmcc.ict.ibelieve.activity.life.illegal.IllegalServiceNotificationActivity;

public class ServiceNotificationCloseListener implements View.OnClickListener {
	final IllegalServiceNotificationActivity activity;

	/**
	 * constructor for android code
	 */
	public ServiceNotificationCloseListener(IllegalServiceNotificationActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		activity.finish();
	}
}
