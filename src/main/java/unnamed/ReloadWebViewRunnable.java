/*
 * Reloads the activity's mWebView page through reloadPage each time this runnable is executed.
 */
package unnamed;

import com.jx.cmcc.ict.ibelieve.activity.WebViewActivity;

public class ReloadWebViewRunnable implements Runnable {

	final WebViewActivity activity;

	public ReloadWebViewRunnable(WebViewActivity webViewActivity) {
		this.activity = webViewActivity;
	}

	@Override
	public void run() {
		activity.mWebView.reloadPage();
	}

}
