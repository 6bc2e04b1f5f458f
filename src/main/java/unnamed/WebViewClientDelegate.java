/*
 * Wraps an optional WebViewClient for a WebViewEx, and every override forwards to the wrapped
 * client when one was given and to the WebViewClient base class otherwise. Resource loads, history
 * updates, page start and page finish first pass the WebView to WebViewEx.handleWebViewEvent, so
 * WebViewEx sees these navigation events whichever client is wrapped. Error, authentication,
 * login, SSL and scale events are forwarded without a hook.
 */
package unnamed;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Message;
import android.webkit.HttpAuthHandler;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.pelvotix.gtf.util.WebViewEx;

public class WebViewClientDelegate extends WebViewClient
{
    /**
     * No client is wrapped, so every callback uses base class behaviour, and because delegate is
     * private this cannot change later.
     */
    public WebViewClientDelegate(WebViewEx paramWebView) {
        this.webView = paramWebView;
    }

    /**
     * Passing null gives the same behaviour as the one-argument constructor.
     */
    public WebViewClientDelegate(WebViewEx paramWebView, WebViewClient paramWebViewClient) {
        this.webView = paramWebView;
        delegate = paramWebViewClient;
    }

    @Override
    public void onFormResubmission(WebView paramWebView, Message paramMessage1, Message paramMessage2) {
        if (delegate != null)
            delegate.onFormResubmission(paramWebView, paramMessage1, paramMessage2);
        else
            super.onFormResubmission(paramWebView, paramMessage1, paramMessage2);
    }

    @Override
    public void onReceivedError(WebView paramWebView, int paramInt, String paramString1, String paramString2) {
        // Load errors are not reported to WebViewEx; only the delegate or the base class receives
        // them.
        if (delegate != null)
            delegate.onReceivedError(paramWebView, paramInt, paramString1, paramString2);
        else
            super.onReceivedError(paramWebView, paramInt, paramString1, paramString2);
    }

    @Override
    public void onReceivedHttpAuthRequest(WebView paramWebView, HttpAuthHandler paramHttpAuthHandler, String paramString1, String paramString2) {
        if (delegate != null)
            delegate.onReceivedHttpAuthRequest(paramWebView, paramHttpAuthHandler, paramString1, paramString2);
        else
            super.onReceivedHttpAuthRequest(paramWebView, paramHttpAuthHandler, paramString1, paramString2);
    }

    @Override
    public void onReceivedLoginRequest(WebView paramWebView, String paramString1, String paramString2, String paramString3) {
        if (delegate != null)
            delegate.onReceivedLoginRequest(paramWebView, paramString1, paramString2, paramString3);
        else
            super.onReceivedLoginRequest(paramWebView, paramString1, paramString2, paramString3);
    }

    @Override
    public void onReceivedSslError(WebView paramWebView, SslErrorHandler paramSslErrorHandler, SslError paramSslError) {
        // The SslErrorHandler is passed on unchanged, so the delegate decides whether to proceed
        // or cancel; with no delegate, the base class cancels the load.
        if (delegate != null)
            delegate.onReceivedSslError(paramWebView, paramSslErrorHandler, paramSslError);
        else
            super.onReceivedSslError(paramWebView, paramSslErrorHandler, paramSslError);
    }

    @Override
    public void onScaleChanged(WebView paramWebView, float paramFloat1, float paramFloat2) {
        if (delegate != null)
            delegate.onScaleChanged(paramWebView, paramFloat1, paramFloat2);
        else
            super.onScaleChanged(paramWebView, paramFloat1, paramFloat2);
    }

    @Override
    public void onLoadResource(WebView paramWebView, String paramString) {
        // The hook runs before forwarding, once for every resource the page loads.
        WebViewEx.handleWebViewEvent(webView, paramWebView);
        if (delegate != null)
            delegate.onLoadResource(paramWebView, paramString);
        else
            super.onLoadResource(paramWebView, paramString);
    }

    @Override
    public void doUpdateVisitedHistory(WebView paramWebView, String paramString, boolean paramBoolean) {
        WebViewEx.handleWebViewEvent(webView, paramWebView);
        if (delegate != null)
            delegate.doUpdateVisitedHistory(paramWebView, paramString, paramBoolean);
        else
            super.doUpdateVisitedHistory(paramWebView, paramString, paramBoolean);
    }

    @Override
    public void onPageStarted(WebView paramWebView, String paramString, Bitmap paramBitmap) {
        // Page start and page finish both notify WebViewEx before the delegate, so it sees each
        // navigation step before the wrapped client does.
        WebViewEx.handleWebViewEvent(webView, paramWebView);
        if (delegate != null)
            delegate.onPageStarted(paramWebView, paramString, paramBitmap);
        else
            super.onPageStarted(paramWebView, paramString, paramBitmap);
    }

    @Override
    public void onPageFinished(WebView paramWebView, String paramString) {
        WebViewEx.handleWebViewEvent(webView, paramWebView);
        if (delegate != null)
            delegate.onPageFinished(paramWebView, paramString);
        else
            super.onPageFinished(paramWebView, paramString);
    }

    /**
     * Fixed at construction; null means base class behaviour for every callback.
     */
    private WebViewClient delegate;
    /**
     * Each hook receives it together with the WebView that raised the event.
     */
    final WebViewEx webView;
}
