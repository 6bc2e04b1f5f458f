/*
 * Handles the back key for the wrapped web view. When the inner web view has history, it consumes
 * the press, goes back a page and closes any full-screen video view. Otherwise it returns false,
 * so default back handling proceeds.
 */
package unnamed;

import android.view.KeyEvent;
import android.view.View;

import com.jx.cmcc.ict.ibelieve.widget.IBelieveWebView;

/**
 * webView的返回按钮事件
 */

public class WebViewBackKeyListener implements View.OnKeyListener {
    final IBelieveWebView webView;

    public WebViewBackKeyListener(IBelieveWebView webView) {
        this.webView = webView;
    }

    /*
     * @see android.view.View.OnKeyListener#onKey(android.view.View, int,
     * android.view.KeyEvent)
     */
    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Only the down event is consumed; the matching up event, and any press with no history,
        // returns false.
        if (event.getAction() == KeyEvent.ACTION_DOWN &&
                keyCode == KeyEvent.KEYCODE_BACK && IBelieveWebView.getWebView(webView).canGoBack()) {
            IBelieveWebView.getWebView(webView).goBack();
            if (webView.hasCustomView()) {
                webView.hideCustomView();
            }
            return true;
        }
        return false;
    }
}
