/*
 * Packs the share url, title, text, logo url and mobile number into a Bundle and sends it to the
 * activity's handler as message 393217. WebViewMessageHandler's 393217 case reads these same five
 * keys to build the share sheet.
 */
package unnamed;

import android.os.Bundle;
import android.os.Message;

import com.jx.cmcc.ict.ibelieve.activity.WebViewActivity;

public class ShareMessageRunnable implements Runnable {

	final WebViewActivity activity;

	final String shareUrl;

	final String shareTitle;

	final String shareText;

	final String logoUrl;

	final String mobile;

	public ShareMessageRunnable(WebViewActivity webViewActivity,
			String shareUrl, String shareTitle, String shareText,
			String logoUrl, String mobel) {
		this.activity = webViewActivity;
		this.shareUrl = shareUrl;
		this.shareTitle = shareTitle;
		this.shareText = shareText;
		this.logoUrl = logoUrl;
		this.mobile = mobel;
	}

	@Override
	public void run() {
		try {
			// Message.obtain takes a message from the shared pool instead of allocating a new one.
			Message message = Message.obtain();
			message.what = 393217;
			Bundle bundle = new Bundle();
			bundle.putString("share_url", shareUrl);
			bundle.putString("share_title", shareTitle);
			bundle.putString("share_text", shareText);
			bundle.putString("share_logoUrl", logoUrl);
			bundle.putString("share_mobile", mobile);
			message.setData(bundle);
			// Sending through the handler moves the popup work onto the handler's thread, so this
			// runnable itself can be run from any thread.
			activity.handler.sendMessage(message);
		} catch (Exception e) {
			// A failure is only printed, so no share sheet appears and the caller is not told.
			e.printStackTrace();
		}
	}

}
