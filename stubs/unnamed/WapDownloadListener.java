/*
 * Stand-in for the counter-pay SDK's download listener of the WAP pages (absent): a file the page
 * offers is handed to the system viewer; a page that gives no URL falls back to the given one.
 */
package unnamed;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.webkit.DownloadListener;

public class WapDownloadListener implements DownloadListener {
	private final Activity activity;
	private final String fallbackUrl;

	public WapDownloadListener(Activity activity, String fallbackUrl) {
		this.activity = activity;
		this.fallbackUrl = fallbackUrl;
	}

	@Override
	public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype,
			long contentLength) {
		String target = url != null ? url : fallbackUrl;
		if (target == null) {
			return;
		}
		try {
			activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(target)));
		} catch (ActivityNotFoundException e) {
			e.printStackTrace();
		}
	}
}
