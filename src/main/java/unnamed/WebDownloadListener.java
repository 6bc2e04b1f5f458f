/*
 * Passes a web view download request to the activity's download method, but only when the url is
 * non-null and the activity's urlCookie is set. The other callback arguments are ignored.
 */
package unnamed;

import android.webkit.DownloadListener;

import com.jx.cmcc.ict.ibelieve.activity.WebViewActivity;

public class WebDownloadListener implements DownloadListener {

	final WebViewActivity activity;

	public WebDownloadListener(WebViewActivity webViewActivity) {
		this.activity = webViewActivity;
	}

	@Override
	public void onDownloadStart(String url, String userAgent,
			String contentDisposition, String mimetype, long contentLength) {
		if ((url != null) && (activity.urlCookie != null)) {
			activity.download(url);
		}
	}
}
