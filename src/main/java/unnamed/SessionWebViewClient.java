package unnamed;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Message;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.pelvotix.gtf.activity.NetBankWapShopingActiviy;

/**
 * Web client for the net-bank shopping page. It keeps navigation inside this WebView and watches
 * for a session id.
 */
public class SessionWebViewClient extends WebViewClient {
    final NetBankWapShopingActiviy activity;

    public SessionWebViewClient(NetBankWapShopingActiviy netBankWapShopingActiviy) {
        this.activity = netBankWapShopingActiviy;
    }

    /**
     * Returning true after loading the URL here keeps every link in this WebView.
     */
    public boolean shouldOverrideUrlLoading(WebView webView, String url) {
        webView.loadUrl(url);
        return true;
    }

    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
    }

    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        url = url.toLowerCase();
        // The first URL carrying a session id hands it over to the activity and stops loading
        if (url.indexOf("sessionid=") > -1 && !NetBankWapShopingActiviy.isPageLoaded(this.activity)) {
            NetBankWapShopingActiviy.setPageLoaded(this.activity, true);
            // 10 is the length of "sessionid=". For "...?sessionid=ab12&k=v" the title becomes
            // "ab12&k=v", lower-cased because url was lower-cased above.
            int index = url.indexOf("sessionid=") + 10;
            NetBankWapShopingActiviy.setPageTitle(this.activity, url.substring(index, url.length()));
            view.stopLoading();
        }
    }

    public void onFormResubmission(WebView view, Message dontResend,
                                   Message resend) {
        // Re-posts the form data rather than dropping it.
        resend.sendToTarget();
    }

    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        // Any certificate error cancels the load.
        handler.cancel();
    }
}
