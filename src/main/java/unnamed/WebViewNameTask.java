/*
 * Runnable that calls the activity's getNameFromUrl3 with the URL captured at construction, on
 * whatever thread runs it.
 */
package unnamed;

import com.jx.cmcc.ict.ibelieve.activity.WebViewActivity;

public class WebViewNameTask implements Runnable {
    final WebViewActivity activity;
    final String url;

    public WebViewNameTask(WebViewActivity activity, String str) {
        this.activity = activity;
        this.url = str;
    }

    @Override public void run() {
        this.activity.getNameFromUrl3(this.url);
    }
}
