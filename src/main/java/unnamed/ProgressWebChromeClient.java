package unnamed;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.pelvotix.gtf.activity.NetBankWapShopingActiviy;

/**
 * Mirrors WebView load progress (0 to 100) on the activity's progress bar.
 */
public class ProgressWebChromeClient extends WebChromeClient {
    final NetBankWapShopingActiviy activity;

    public ProgressWebChromeClient(NetBankWapShopingActiviy netBankWapShopingActiviy) {
        this.activity = netBankWapShopingActiviy;
    }

    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
        // At 100 the bar is hidden with GONE (8). Below that it is made VISIBLE (0) and shows the
        // raw percentage.
        if (newProgress == 100) {
            NetBankWapShopingActiviy.getProgressBar(this.activity).setProgress(newProgress * 100);
            NetBankWapShopingActiviy.getProgressBar(this.activity).setVisibility(8);
        } else {
            NetBankWapShopingActiviy.getProgressBar(this.activity).setVisibility(0);
            NetBankWapShopingActiviy.getProgressBar(this.activity).setProgress(newProgress);
        }
    }
}
