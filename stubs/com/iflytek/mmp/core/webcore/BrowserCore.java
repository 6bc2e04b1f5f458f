/* Stand-in for a missing part of the speech SDK's browser core: its web view. */
package com.iflytek.mmp.core.webcore;

import android.content.Context;
import android.webkit.WebView;

public class BrowserCore extends WebView {

	public BrowserCore(Context context) {
		super(context);
	}
}
