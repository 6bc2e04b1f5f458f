/*
 * Stand-in for the counter-pay SDK's first web client of the second WAP page (absent): keeps links in
 * the same view until the page sets its full client.
 */
package unnamed;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.pelvotix.gtf.activity.WelcomeWapActivity2;

public class Wap2EarlyWebViewClient extends WebViewClient {
	final WelcomeWapActivity2 activity;

	public Wap2EarlyWebViewClient(WelcomeWapActivity2 activity) {
		this.activity = activity;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		view.loadUrl(url);
		return true;
	}
}
