/*
 * Does the same URL handling as PushDialogOpenUrlListener, but for the image dialog. It reaches
 * the activity through the PushImageLoadingListener that created it.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.jx.cmcc.ict.ibelieve.activity.PushNotificationDialogActivity;
import com.jx.cmcc.ict.ibelieve.activity.WebViewActivity;

class PushImageDialogOpenUrlListener implements View.OnClickListener {

	final PushImageLoadingListener listener;

	PushImageDialogOpenUrlListener(PushImageLoadingListener listener) {
		this.listener = listener;
	}

	@Override
	public void onClick(View v) {
		// A null or whitespace-only URL makes the click do nothing.
		if (PushNotificationDialogActivity.getDialogUrl(listener.activity) == null || 
				PushNotificationDialogActivity.getDialogUrl(listener.activity).trim().equals("")) {
			return;
		}
		try {
			Bundle b = new Bundle();
			// A null title is sent as "" so the "title" extra always holds a string.
			b.putString("title", PushNotificationDialogActivity.readTitle(listener.activity) != null ? 
					PushNotificationDialogActivity.readTitle(listener.activity) : "");
			b.putString("url", PushNotificationDialogActivity.getDialogUrl(listener.activity));
			listener.activity.startActivity(new Intent().setClass(listener.activity, WebViewActivity.class)
					.putExtras(b));
		} catch (Exception e) {
			// Any failure while starting WebViewActivity finishes the activity.
			listener.activity.finish();
		}
	}

}
