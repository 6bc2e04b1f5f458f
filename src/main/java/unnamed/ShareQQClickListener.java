/*
 * When clicked, forwards the stored share url, title, text and logo url to the activity's shareQQ,
 * then dismisses the popup that WebViewMessageHandler created. All four values are fixed when the
 * listener is constructed.
 */
package unnamed;

import android.view.View;

class ShareQQClickListener implements View.OnClickListener {

	final WebViewMessageHandler outer;

	final String shareUrl;

	final String shareTitle;

	final String shareText;

	final String logoUrl;

	final PopupHelper popup;

	ShareQQClickListener(WebViewMessageHandler webHandler, String url, String title, String text, String icon, PopupHelper popupHelper) {
		outer = webHandler;
		shareUrl = url;
		shareTitle = title;
		shareText = text;
		logoUrl = icon; 
		popup = popupHelper;
	}
	
	@Override
	public void onClick(View v) {
		outer.activity.shareQQ(shareUrl, shareTitle, shareText, logoUrl);
		popup.dismiss();
	}

}
