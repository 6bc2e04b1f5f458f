package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Web client of WebViewActivity: web links stay in the page's WebView; other schemes (tel:, sms:,
 * mailto:, app links) go to the activity that handles them.
 */
public class CustomWebViewClient extends WebViewClient {
	private final Activity activity;

	public CustomWebViewClient(Activity activity) {
		this.activity = activity;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		if (url.startsWith("http:") || url.startsWith("https:") || url.startsWith("file:")) {
			return false;
		}
		try {
			activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return true;
	}
}
