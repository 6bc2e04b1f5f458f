/* Stand-in for a missing part of the speech SDK's browser core: page events of its web view. */
package com.iflytek.mmp.core.webcore;

import android.graphics.Bitmap;
import android.webkit.WebView;

public interface BrowserCoreListener {
	void onBefortePageStarted(WebView view, String url);

	void onLoadResource(WebView view, String url);

	void onPageFinished(WebView view, String url);

	void onPageStarted(WebView view, String url, Bitmap favicon);

	void onProgressChanged(WebView view, int progress);

	void onReceivedError(WebView view, int errorCode, String description, String failingUrl);
}
