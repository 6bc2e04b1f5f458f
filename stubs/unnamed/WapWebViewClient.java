/*
 * Stand-in for the counter-pay SDK's web client of the WAP page (absent): links open in the same
 * view; the page marks itself loading or finished and keeps the last URL it finished.
 */
package unnamed;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.pelvotix.gtf.activity.WelcomeWapActivity;

public class WapWebViewClient extends WebViewClient {
	private final WelcomeWapActivity activity;

	public WapWebViewClient(WelcomeWapActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		view.loadUrl(url);
		return true;
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		super.onPageStarted(view, url, favicon);
		WelcomeWapActivity.setPageFinished(activity, false);
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
		WelcomeWapActivity.setPageFinished(activity, true);
		WelcomeWapActivity.setLoadedUrl(activity, url);
	}
}
