/*
 * Stand-in for the counter-pay SDK's chrome client of the WAP page (absent): shows the load
 * progress on the page's bar and hides the bar at 100.
 */
package unnamed;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.pelvotix.gtf.activity.WelcomeWapActivity;

public class WapChromeClient extends WebChromeClient {
	private final WelcomeWapActivity activity;

	public WapChromeClient(WelcomeWapActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onProgressChanged(WebView view, int newProgress) {
		super.onProgressChanged(view, newProgress);
		ProgressBar bar = WelcomeWapActivity.getProgressBar(activity);
		bar.setProgress(newProgress);
		bar.setVisibility(newProgress == 100 ? View.GONE : View.VISIBLE);
	}
}
