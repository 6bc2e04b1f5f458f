/*
 * Opens the push notification's URL in WebViewActivity, passing "title" and "url" as extras.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.jx.cmcc.ict.ibelieve.activity.PushNotificationDialogActivity;
import com.jx.cmcc.ict.ibelieve.activity.WebViewActivity;

public class PushDialogOpenUrlListener implements View.OnClickListener {

	final PushNotificationDialogActivity activity;

	public PushDialogOpenUrlListener(PushNotificationDialogActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// A null or blank URL makes the click do nothing, and the dialog stays open.
		if (PushNotificationDialogActivity.getDialogUrl(activity) == null || 
				PushNotificationDialogActivity.getDialogUrl(activity).trim().equals("")) {
			return;
		}
		try {
			Bundle b = new Bundle();
			// A null title becomes "", so WebViewActivity always receives a string for "title".
			b.putString("title", PushNotificationDialogActivity.readTitle(activity) != null ? 
					PushNotificationDialogActivity.readTitle(activity) : "");
			b.putString("url", PushNotificationDialogActivity.getDialogUrl(activity));
			activity.startActivity(new Intent().setClass(activity, WebViewActivity.class)
					.putExtras(b));
		} catch (Exception e) {
			// If building or starting the intent fails, the activity is finished rather than left
			// open.
			activity.finish();
		}
	}

}
