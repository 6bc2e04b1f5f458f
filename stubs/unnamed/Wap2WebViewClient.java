/*
 * Stand-in for the counter-pay SDK's web client of the second WAP page (absent): links open in the
 * same view; the page's loading dialog shows while a page loads and closes when it has finished.
 */
package unnamed;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.pelvotix.gtf.activity.WelcomeWapActivity2;

public class Wap2WebViewClient extends WebViewClient {
	private final WelcomeWapActivity2 activity;

	public Wap2WebViewClient(WelcomeWapActivity2 activity) {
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
		ProgressDialog dialog = WelcomeWapActivity2.getLoadingDialog(activity);
		if (dialog != null && !activity.isFinishing()) {
			dialog.show();
		}
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
		ProgressDialog dialog = WelcomeWapActivity2.getLoadingDialog(activity);
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
	}
}
