/*
 * When clicked, calls the activity's sendsms with the stored mobile number and share text, then
 * dismisses the share popup that WebViewMessageHandler built.
 */
package unnamed;

import android.view.View;

class SendSmsClickListener implements View.OnClickListener {

	final WebViewMessageHandler outer;

	final String mobile;

	final String shareText;

	final PopupHelper popup;

	SendSmsClickListener(WebViewMessageHandler webHandler, String mob, String text, PopupHelper popupHelper) {
		outer = webHandler;
		mobile = mob;
		shareText = text;
		popup = popupHelper;
	}
	
	@Override
	public void onClick(View v) {
		outer.activity.sendsms(mobile, shareText);
		popup.dismiss();
	}

}
