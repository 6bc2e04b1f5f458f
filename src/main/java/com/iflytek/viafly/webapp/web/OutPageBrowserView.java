/*
 * Lays out a thin progress bar, a weighted content area and a BrowserTools bar vertically, and
 * reacts to browser core callbacks and the Back key. Progress updates set the bar's value and hide
 * it at 100, finished pages refresh the toolbar's forward state, and load errors replace the page
 * with an HTML file read from assets. Leaving goes through OnBrowserExitListener: the toolbar's
 * onStart and onStop, and Back with no history, call onBrowserBack, and the two toolbar paths then
 * clear the content and drop the browser core.
 */
package com.iflytek.viafly.webapp.web;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.iflytek.lingxisdk.DeviceUtils;
import com.iflytek.lingxisdk.KeyDownListener;
import com.iflytek.lingxisdk.LogUtil;
import com.iflytek.lingxisdk.Logger2;
import com.iflytek.lingxisdk.StatusListener;
import com.iflytek.mmp.core.webcore.BrowserCore;
import com.iflytek.mmp.core.webcore.BrowserCoreListener;
import com.iflytek.viafly.webapp.progressbar.ImageProgressBar;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;

/**
 * Browser container with a progress bar, a content area and a toolbar.
 */
public class OutPageBrowserView extends LinearLayout implements StatusListener, KeyDownListener, BrowserCoreListener {

    /**
     * Null-checked before every use in this class and set to null by clearPage.
     */
    private BrowserCore browserCore;
    private ImageProgressBar progressBar;
    private LinearLayout contentContainer;
    private BrowserTools browserTools;
    private Context context;
    private OnBrowserExitListener backListener;

    public OutPageBrowserView(Context context) {
        this(context, null);
    }

    public OutPageBrowserView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public void setBackListener(OnBrowserExitListener listener) {
        backListener = listener;
    }

    private void initView(Context context) {
        this.context = context;
        setOrientation(VERTICAL);
        progressBar = new ImageProgressBar(context);
        // The bar's height is DeviceUtils.scaleToScreenWidth applied to 5, not a literal pixel
        // count.
        addView(progressBar, LayoutParams.FILL_PARENT, DeviceUtils.scaleToScreenWidth(this.context,5));
        contentContainer = new LinearLayout(context);
        LayoutParams params = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
        // Weight 1 lets the content area fill whatever height the progress bar and toolbar leave.
        params.weight = 1;
        addView(contentContainer, params);
        // The toolbar gets browserCore as it is at this moment; later changes to this field do not
        // reach the toolbar.
        browserTools = new BrowserTools(context, browserCore);
        addView(browserTools);
        // This view is the toolbar's StatusListener, which is how onStart and onStop below are
        // reached.
        browserTools.setListener(this);
    }

    @Override
    public void onStart() {
        Logger2.debug("ViaFly_OutPageBrowserView", "browserBackBottom");
        // onStart and onStop behave the same; without a backListener nothing happens, not even
        // clearPage.
        if(null != backListener) {
            backListener.onBrowserBack();
            clearPage();
        }
    }

    @Override
    public void onStop() {
        Logger2.debug("ViaFly_OutPageBrowserView", "browserBackHome");
        if(null != backListener) {
            backListener.onBrowserBack();
            clearPage();
        }
    }

    private void clearPage() {
        // goBack runs on the core before the reference is dropped; with no core, only the content
        // views are removed.
        contentContainer.removeAllViews();
        if (browserCore != null) {
            browserCore.goBack();
            browserCore = null;
        }
    }

    @Override
    public void onBefortePageStarted(WebView view, String url) {
    }

    @Override
    public void onLoadResource(WebView view, String url) {
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        Logger2.debug("ViaFly_OutPageBrowserView", "onPageFinished | arg1 = " + url);
        browserTools.updateForwardButton();
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        Logger2.debug("ViaFly_OutPageBrowserView", "onPageStarted | arg1 = " + url);
    }

    @Override
    public void onProgressChanged(WebView view, int progress) {
        Logger2.debug("ViaFly_OutPageBrowserView", "onProgressChanged | arg1 = " + progress);
        // At 100 the bar is hidden but still receives the value; any lower value makes it visible
        // again, so a new load shows it again.
        if(progress == 100) {
            progressBar.setVisibility(View.GONE);
        } else {
            progressBar.setVisibility(View.VISIBLE);
        }
        progressBar.setProgress(progress);
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        // Reads the asset line by line and joins the lines with no separator, so its line breaks
        // are lost. The failing URL is then used as both base URL and history URL for the loaded
        // HTML.
        try {
            InputStream inputStream = context.getResources().getAssets()
                    .open("errorpage/errorForOutPage.htm");
            InputStreamReader inputStreamReader = new InputStreamReader(inputStream);
            BufferedReader reader = new BufferedReader(inputStreamReader);
            StringBuffer sb = new StringBuffer();
            String line;
            while ((line = reader.readLine()) != null) {
                sb.append(line);
            }
            reader.close();
            view.loadDataWithBaseURL(failingUrl, sb.toString(), "text/html", "utf-8", failingUrl);
        } catch (Exception e) {
            // Any failure to open or read the asset is only logged, and the WebView keeps whatever
            // it was showing.
            LogUtil.error("ViaFly_OutPageBrowserView", "read errorpage faile", e);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean back = false;
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            Logger2.debug("ViaFly_OutPageBrowserView", "onKey | keycode_back");
            Logger2.debug("ViaFly_OutPageBrowserView", "BrowserCore.canGoBack() = " + (browserCore != null && browserCore.canGoBack()));
            if (browserCore != null && browserCore.canGoBack()) {
                browserCore.goBack();
            } else {
                if(null != backListener) {
                    backListener.onBrowserBack();
                }
            }
            back = true;
        }
        return back;
    }

    /**
     * Implemented by the host; it is called for the toolbar's exit signals and for Back with no
     * history.
     */
    public interface OnBrowserExitListener {
        void onBrowserBack();
    }
}
