/*
 * Wraps an optional WebChromeClient for a WebViewEx, so that WebViewEx can observe some events
 * while the other chrome callbacks behave as the wrapped client or the default would. Every
 * override checks delegate: if it is set, the call and its return value go to the delegate,
 * otherwise to the WebChromeClient base class. Progress and title changes first pass the WebView
 * to WebViewEx.handleWebViewEvent, and JavaScript prompts are first offered to
 * WebViewEx.handleJsPrompt, which can claim them. These three methods are final, so a subclass
 * cannot remove the hooks.
 */
package unnamed;

import android.graphics.Bitmap;
import android.os.Message;
import android.view.View;
import android.webkit.ConsoleMessage;
import android.webkit.GeolocationPermissions;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.pelvotix.gtf.util.WebViewEx;

public class WebViewChromeDelegate extends WebChromeClient
{
    /**
     * With this constructor delegate stays null, and every callback uses the base class until the
     * public field is assigned.
     */
    public WebViewChromeDelegate(WebViewEx paramWebView) {
        webView = paramWebView;
    }

    /**
     * Passing a null client here behaves the same as the one-argument constructor.
     */
    public WebViewChromeDelegate(WebViewEx paramWebView, WebChromeClient paramWebChromeClient) {
        webView = paramWebView;
        delegate = paramWebChromeClient;
    }

    @Override
    public void onCloseWindow(WebView paramWebView) {
        if (delegate != null)
            delegate.onCloseWindow(paramWebView);
        else
            super.onCloseWindow(paramWebView);
    }

    @Override
    public boolean onConsoleMessage(ConsoleMessage paramConsoleMessage) {
        // The returned flag comes from the delegate, so the delegate decides whether the console
        // message counts as handled.
        if (delegate != null)
            return delegate.onConsoleMessage(paramConsoleMessage);

        return super.onConsoleMessage(paramConsoleMessage);
    }

    @Override
    public void onGeolocationPermissionsHidePrompt() {
        if (delegate != null)
            delegate.onGeolocationPermissionsHidePrompt();
        else
            super.onGeolocationPermissionsHidePrompt();
    }

    @Override
    public void onGeolocationPermissionsShowPrompt(String paramString, GeolocationPermissions.Callback paramCallback) {
        // The permission callback is passed on unchanged; without a delegate, the base class
        // decides how the request is answered.
        if (delegate != null)
            delegate.onGeolocationPermissionsShowPrompt(paramString, paramCallback);
        else
            super.onGeolocationPermissionsShowPrompt(paramString, paramCallback);
    }

    @Override
    public void onHideCustomView() {
        if (delegate != null)
            delegate.onHideCustomView();
        else
            super.onHideCustomView();
    }

    @Override
    public boolean onJsAlert(WebView paramWebView, String paramString1, String paramString2, JsResult paramJsResult) {
        boolean bool;
        // For alert, confirm and before-unload dialogs, the returned boolean tells the WebView
        // whether the client handled the dialog, and it comes from whichever side is called.
        if (delegate != null)
            bool = delegate.onJsAlert(paramWebView, paramString1, paramString2, paramJsResult);
        else
            bool = super.onJsAlert(paramWebView, paramString1, paramString2, paramJsResult);
        return bool;
    }

    @Override
    public boolean onJsBeforeUnload(WebView paramWebView, String paramString1, String paramString2, JsResult paramJsResult) {
        boolean bool;
        if (delegate != null)
            bool = delegate.onJsBeforeUnload(paramWebView, paramString1, paramString2, paramJsResult);
        else
            bool = super.onJsBeforeUnload(paramWebView, paramString1, paramString2, paramJsResult);
        return bool;
    }

    @Override
    public boolean onJsConfirm(WebView paramWebView, String paramString1, String paramString2, JsResult paramJsResult) {
        boolean bool;
        if (delegate != null)
            bool = delegate.onJsConfirm(paramWebView, paramString1, paramString2, paramJsResult);
        else
            bool = super.onJsConfirm(paramWebView, paramString1, paramString2, paramJsResult);
        return bool;
    }

    @Override
    public boolean onCreateWindow(WebView paramWebView, boolean paramBoolean1, boolean paramBoolean2, Message paramMessage) {
        boolean bool;
        // Whether a new window is created is left to the delegate or the base class; nothing here
        // inspects the message.
        if (this.delegate != null)
            bool = this.delegate.onCreateWindow(paramWebView, paramBoolean1, paramBoolean2, paramMessage);
        else
            bool = super.onCreateWindow(paramWebView, paramBoolean1, paramBoolean2, paramMessage);
        return bool;
    }

    @Override
    public void onReceivedIcon(WebView paramWebView, Bitmap paramBitmap) {
        if (delegate != null)
            delegate.onReceivedIcon(paramWebView, paramBitmap);
        else
            super.onReceivedIcon(paramWebView, paramBitmap);
    }

    @Override
    public void onReceivedTouchIconUrl(WebView paramWebView, String paramString, boolean paramBoolean) {
        if (delegate != null)
            delegate.onReceivedTouchIconUrl(paramWebView, paramString, paramBoolean);
        else
            super.onReceivedTouchIconUrl(paramWebView, paramString, paramBoolean);
    }

    @Override
    public void onRequestFocus(WebView paramWebView) {
        if (delegate != null)
            delegate.onRequestFocus(paramWebView);
        else
            super.onRequestFocus(paramWebView);
    }

    @Override
    public void onShowCustomView(View paramView, WebChromeClient.CustomViewCallback paramCustomViewCallback) {
        if (delegate != null)
            delegate.onShowCustomView(paramView, paramCustomViewCallback);
        else
            super.onShowCustomView(paramView, paramCustomViewCallback);
    }

    @Override
    public final void onProgressChanged(WebView paramWebView, int paramInt) {
        // The hook runs before forwarding, on every progress change, whether or not a delegate is
        // set.
        WebViewEx.handleWebViewEvent(this.webView, paramWebView);
        if (this.delegate != null)
            this.delegate.onProgressChanged(paramWebView, paramInt);
        else
            super.onProgressChanged(paramWebView, paramInt);
    }

    @Override
    public final boolean onJsPrompt(WebView paramWebView, String paramString1, String paramString2, String paramString3, JsPromptResult paramJsPromptResult) {
        boolean bool;
        // If the WebViewEx hook reports the prompt as handled, true is returned and neither the
        // delegate nor the base class sees it; otherwise the usual delegation applies.
        if (WebViewEx.handleJsPrompt(webView, paramWebView, paramString1, paramString2, paramString3, paramJsPromptResult))
            bool = true;
        else if (delegate != null)
            bool = delegate.onJsPrompt(paramWebView, paramString1, paramString2, paramString3, paramJsPromptResult);
        else
            bool = super.onJsPrompt(paramWebView, paramString1, paramString2, paramString3, paramJsPromptResult);

        return bool;
    }

    @Override
    public final void onReceivedTitle(WebView paramWebView, String paramString) {
        // Same order as onProgressChanged: the hook sees the WebView before the title is
        // forwarded.
        WebViewEx.handleWebViewEvent(webView, paramWebView);
        if (delegate != null)
            delegate.onReceivedTitle(paramWebView, paramString);
        else
            super.onReceivedTitle(paramWebView, paramString);
    }

    /**
     * Public and mutable, so the wrapped client can be set or replaced after construction; null
     * means base class behaviour.
     */
    public WebChromeClient delegate;
    /**
     * The WebViewEx this wrapper was built for; each hook receives it together with the WebView
     * that raised the event.
     */
    final WebViewEx webView;
}
