/*
 * Wraps a WebView, which it creates itself, in a RelativeLayout and passes most settings and calls
 * through to it. A nested WebChromeClient handles fullscreen content from a page by swapping the
 * WebView and a caller-supplied header for a caller-supplied video container. The same client
 * inflates one progress overlay on the first progress report below 100 and hides it again at 100.
 * File input requests store the page's callback in a public field and start a content picker
 * through the hosting Activity under one of two request codes, so the Activity's result handler
 * can fetch the callback with the getters. The back key steps back through page history before the
 * Activity receives it.
 */
package com.jx.cmcc.ict.ibelieve.widget;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.GeolocationPermissions;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.jx.cmcc.ict.ibelieve.R;

/**
 * The lint suppression covers setJavaScriptEnabled, which passes the flag straight to the
 * WebView's settings.
 */
@SuppressLint("SetJavaScriptEnabled")
public class IBelieveWebView extends RelativeLayout {

    /**
     * Context given to the constructor. It is used to inflate overlays, to build the location
     * dialog and, cast to Activity, to start the file picker.
     */
    private Context context;
    /**
     * Container for fullscreen video, null until setVideoLayout is called. Both custom view
     * callbacks dereference it, so it must be set before a page can go fullscreen.
     */
    private FrameLayout videoLayout = null;
    /**
     * Header that is hidden during fullscreen video and shown again afterwards. Like videoLayout,
     * it is dereferenced without a null check and must be supplied first.
     */
    private RelativeLayout headerLayout = null;
    private WebView webView = null;
    private ProgressBar horizontalProgressBar = null;
    private RelativeLayout circleProgressLayout = null;
    /**
     * Height in pixels given to addView for the horizontal bar. It is read only when the bar is
     * first added.
     */
    private int barHeight = 8;
    /**
     * Set once the first overlay is added and never reset, so one overlay is inflated per view and
     * reused by later page loads.
     */
    private boolean progressShown = false;
    /**
     * Style values compared with progressStyle. Any value other than Horizontal gives the circle
     * overlay.
     */
    public static int Horizontal = 2;
    public static int Circle = 1;
    private int progressStyle = Horizontal;
    /**
     * Non-null exactly while a fullscreen view from the page is shown; inCustomView reads it.
     */
    private View customView = null;
    /**
     * Callback of the shown fullscreen view. It is told when the view is taken down so the WebView
     * can carry on.
     */
    private WebChromeClient.CustomViewCallback customViewCallback = null;
    private MyChromeClient chromeClient;

    /**
     * Pending file-picker callbacks, one per platform path, held until the Activity has a result.
     * The request codes below tell the two paths apart in that result.
     */
    public ValueCallback<Uri> mUploadMessage;
    public ValueCallback<Uri[]> mUploadMessageForAndroid5;
    public final static int FILECHOOSER_RESULTCODE = 1099;
    public final static int FILECHOOSER_RESULTCODE_FOR_ANDROID_5 = 1098;

    public class MyChromeClient extends WebChromeClient {

        private Bitmap defaultPoster;
        private View loadingProgressView;

        /**
         * Shadows the outer field; initWebView passes in the same WebView instance.
         */
        WebView webView = null;

        public MyChromeClient(WebView webView) {
            this.webView = webView;
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
        }

        @Override
        public void onShowCustomView(View view, CustomViewCallback callback) {
            // Only one fullscreen view is held. A request that arrives while one is already up is
            // answered at once through its own callback, and the current view stays in place.
            webView.setVisibility(View.GONE);
            headerLayout.setVisibility(View.GONE);
            videoLayout.setVisibility(View.VISIBLE);
            if (customView != null) {
                callback.onCustomViewHidden();
            } else {
                videoLayout.addView(view);
                customView = view;
                customViewCallback = callback;
            }
        }

        @Override
        public void onHideCustomView() {
            // Does nothing when no fullscreen view is shown, so extra calls from hideCustomView or
            // the back key are harmless. Otherwise it restores the page and header before
            // notifying the saved callback.
            if (customView != null) {
                customView.setVisibility(View.GONE);
                videoLayout.removeView(customView);
                customView = null;
                videoLayout.setVisibility(View.GONE);
                webView.setVisibility(View.VISIBLE);
                headerLayout.setVisibility(View.VISIBLE);
                customViewCallback.onCustomViewHidden();
            }
        }

        @Override
        public Bitmap getDefaultVideoPoster() {
            // Decoded on the first request and cached for later videos.
            if (defaultPoster == null) {
                defaultPoster = BitmapFactory.decodeResource(getResources(), R.drawable.videoicon);
            }
            return defaultPoster;
        }

        @Override
        public View getVideoLoadingProgressView() {
            // Inflated once without a parent and reused for every video load.
            if (loadingProgressView == null) {
                LayoutInflater inflater = LayoutInflater.from(context);
                loadingProgressView = inflater.inflate(R.layout.video_loading_progress, null);
            }
            return loadingProgressView;
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            // At 100 the overlay for the current style is hidden. The null checks cover a page
            // whose first report is already 100, when no overlay was ever added.
            if (newProgress == 100) {
                if (progressStyle == Horizontal) {
                    if (horizontalProgressBar != null) {
                        horizontalProgressBar.setVisibility(View.GONE);
                    }
                }
                else {
                    if (circleProgressLayout != null) {
                        circleProgressLayout.setVisibility(View.GONE);
                    }
                }
            } else {
                // The first report below 100 inflates the overlay and adds it after the WebView,
                // so it draws on top. The value -1 is MATCH_PARENT, giving either a full-width bar
                // barHeight pixels tall or a circle layer that covers the whole view.
                if (!progressShown) {
                    if (progressStyle == Horizontal) {
                        horizontalProgressBar =
                                (ProgressBar) LayoutInflater.from(context).inflate(
                                        R.layout.progress_horizontal, null);
                        horizontalProgressBar.setMax(100);
                        horizontalProgressBar.setProgress(0);
                        addView(horizontalProgressBar, -1, barHeight);
                    }
                    else {
                        circleProgressLayout =
                                (RelativeLayout) LayoutInflater.from(context).inflate(
                                        R.layout.progress_circle, null);
                        addView(circleProgressLayout, -1, -1);
                    }
                    progressShown = true;
                }

                // Each report below 100 shows the overlay again after a finished load hid it. For
                // example, a report of 40 sets the bar to 40 of its maximum of 100.
                if (progressStyle == Horizontal) {
                    horizontalProgressBar.setVisibility(View.VISIBLE);
                    horizontalProgressBar.setProgress(newProgress);
                }
                else {
                    circleProgressLayout.setVisibility(View.VISIBLE);
                }
            }

        }

        @Override
        public void onGeolocationPermissionsShowPrompt(String origin,
                                                       GeolocationPermissions.Callback callback) {
            // OK grants the origin access, while Cancel or dismissing the dialog denies it. The
            // last argument, false, means the answer is not remembered, so the page is asked again
            // next time.
            final String requestOrigin = origin;
            final GeolocationPermissions.Callback permissionCallback = callback;
            new AlertDialog.Builder(context)
                    .setMessage(requestOrigin + " wants to use your location")
                    .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            permissionCallback.invoke(requestOrigin, true, false);
                        }
                    })
                    .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            permissionCallback.invoke(requestOrigin, false, false);
                        }
                    })
                    .setOnCancelListener(new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialog) {
                            permissionCallback.invoke(requestOrigin, false, false);
                        }
                    })
                    .show();
        }

        public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType,
                                    String capture) {
            startFileChooser(valueCallback);
        }

        @Override
        // For Android 5.0 and later
        public boolean onShowFileChooser(WebView webview,
                                         ValueCallback<Uri[]> filePathCallback,
                                         WebChromeClient.FileChooserParams fileChooserParams) {
            // Returning true tells the WebView that the app will answer filePathCallback itself,
            // through the Activity result.
            startFileChooserForAndroid5(filePathCallback);
            return true;
        }
    }

    /**
     * Each constructor stores the context and builds the inner WebView, so every public method can
     * use webView right away.
     */
    public IBelieveWebView(Context context) {
        super(context);
        this.context = context;
        initWebView();
    }

    public IBelieveWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initWebView();
    }

    public IBelieveWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        initWebView();
    }

    private void initWebView(){
        // Added first at full size, so the progress overlays added later sit above it.
        webView = new WebView(context);
        addView(webView,-1,-1);


        // Kept in a field so hideCustomView can run the same teardown the WebView triggers.
        chromeClient = new MyChromeClient(webView);
        webView.setWebChromeClient(chromeClient);

        // Appends a marker to the default user agent, so a default agent X becomes X;woxin_android
        // for every request this view makes.
        String ua = webView.getSettings().getUserAgentString();
        webView.getSettings().setUserAgentString(ua + ";woxin_android");

        // 设置返回处理，如果可以回退，则回退
        webView.setOnKeyListener(new View.OnKeyListener() {

            @Override
            public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
                // Only a back key press is handled, and only when there is history. In that case
                // the page steps back, any fullscreen view is taken down and the event is
                // consumed; otherwise false lets the Activity handle back.
                if (keyEvent.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
                    if (webView.canGoBack()) {
                        webView.goBack();//返回上一页面
                        if(inCustomView()){
                            hideCustomView();
                        }
                        return true;
                    }
                }
                return false;
            }
        });
    }

    /**
     * Must be called before any page shows fullscreen video, since onShowCustomView uses this
     * container without a check.
     */
    public void setVideoLayout(FrameLayout videoview){
        videoLayout = videoview;
    }

    public void setHeaderLayout(RelativeLayout headerLinear){
        headerLayout = headerLinear;
    }

    /**
     * Takes effect only if called before the first progress report, which is when the bar is
     * added.
     */
    public void setBarHeight(int height) {
        barHeight = height;
    }
    /**
     * Expects Horizontal or Circle. Set it before the first progress report, because the overlay
     * is created only once.
     */
    public void setProgressStyle(int style) {
        progressStyle = style;
    }

    /**
     * Forwards to the inner WebView only; this layout's own clickable state stays unchanged.
     */
    @Override
    public void setClickable(boolean clickable){
        webView.setClickable(clickable);
    }

    public void setUseWideViewPort(boolean use) {
        webView.getSettings().setUseWideViewPort(use);
    }

    public void setBlockNetworkImage(boolean block) {
        webView.getSettings().setBlockNetworkImage(block);
    }

    @SuppressWarnings("deprecation")
    public void setSupportZoom(boolean support) {
        webView.getSettings().setSupportZoom(support);
    }

    @SuppressWarnings("deprecation")
    public void setBuiltInZoomControls(boolean bulitin) {
        webView.getSettings().setBuiltInZoomControls(bulitin);
    }

    public void setJavaScriptEnabled(boolean javascript) {
        webView.getSettings().setJavaScriptEnabled(javascript);
    }

    public void setJavaScriptCanOpenWindowsAutomatically(boolean jsCanOpenWindow){
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(jsCanOpenWindow);
    }

    public void setCacheMode(int cacheMode) {
        webView.getSettings().setCacheMode(cacheMode);
    }

    public void setWebViewClient(WebViewClient client) {
        webView.setWebViewClient(client);
    }

    public void loadUrl(String url) {
        webView.loadUrl(url);
    }

    /** Loads the page at url (as loadUrl). */
    public void loadPage(String url) {
        loadUrl(url);
    }

    /** Makes object reachable from the page's JavaScript as name (as addJavascriptInterface). */
    public void addInterface(Object object, String name) {
        addJavascriptInterface(object, name);
    }

    public void reload() {
        webView.reload();
    }

    public void postUrl(String url, byte[] postData) {
        webView.postUrl(url, postData);
    }

    public void addJavascriptInterface(Object object, String name) {
        // The condition holds only for SDK 11 to 16. Below 11, and from 17 on, the object is
        // exposed under name.
        if (isHoneycombOrLater() && !isJellyBeanMr1OrLater()) {
            // On API levels 11 to 16 only the search box bridge is removed; the object is not added
            webView.removeJavascriptInterface("searchBoxJavaBridge_");
        } else {
            webView.addJavascriptInterface(object, name);
        }
    }

    public void setAppCacheEnabled(boolean flag) {
        webView.getSettings().setAppCacheEnabled(flag);
    }

    public void setDatabaseEnabled(boolean flag) {
        webView.getSettings().setDatabaseEnabled(flag);
    }

    public void setDomStorageEnabled(boolean flag) {
        webView.getSettings().setDomStorageEnabled(flag);
    }

    public void setAppCachePath(String appCachePath) {
        webView.getSettings().setAppCachePath(appCachePath);
    }

    public void setDatabasePath(String databasePath) {
        webView.getSettings().setDatabasePath(databasePath);
    }

    public void setAllowFileAccess(boolean flag) {
        webView.getSettings().setAllowFileAccess(flag);
    }

    public void setAppCacheMaxSize(long appCacheMaxSize) {
        webView.getSettings().setAppCacheMaxSize(appCacheMaxSize);
    }

    /**
     * Takes no argument and always selects NARROW_COLUMNS.
     */
    public void setLayoutAlgorithm() {
        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
    }

    public void setLoadWithOverviewMode(boolean flag) {
        webView.getSettings().setLoadWithOverviewMode(flag);
    }

    public void setSavePassword(boolean flag) {
        webView.getSettings().setSavePassword(flag);
    }

    public void setSaveFormData(boolean flag) {
        webView.getSettings().setSaveFormData(flag);
    }

    public void setGeolocationEnabled(boolean flag) {
        webView.getSettings().setGeolocationEnabled(flag);
    }

    public void setGeolocationDatabasePath(String databasePath) {
        webView.getSettings().setGeolocationDatabasePath(databasePath);
    }

    public void setDownloadListener(DownloadListener downloadListener) {
        webView.setDownloadListener(downloadListener);
    }

    public String getUrl() {
        return webView.getUrl();
    }

    /**
     * True from an accepted onShowCustomView until onHideCustomView runs.
     */
    public boolean inCustomView() {
        return customView != null;
    }

    /**
     * Routes through the chrome client, so visibility is restored and the page's callback is told,
     * exactly as when the page leaves fullscreen.
     */
    public void hideCustomView() {
        chromeClient.onHideCustomView();
    }

    /**
     * Unlike the back key handler, this neither checks canGoBack nor takes down a fullscreen view.
     */
    public void GoBack(){
        webView.goBack();
    }

    /**
     * HONEYCOMB is API level 11.
     */
    private boolean isHoneycombOrLater() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB;
    }

    /**
     * JELLY_BEAN_MR1 is API level 17.
     */
    private boolean isJellyBeanMr1OrLater() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1;
    }

    /**
     * Gives the Activity's result handler the pending callback for FILECHOOSER_RESULTCODE. The
     * setters let it clear the field after answering.
     */
    public ValueCallback<Uri> getmUploadMessage() {
        return mUploadMessage;
    }

    public ValueCallback<Uri[]> getmUploadMessageForAndroid5() {
        return mUploadMessageForAndroid5;
    }

    public void setmUploadMessageForAndroid5(
        ValueCallback<Uri[]> mUploadMessage) {
        this.mUploadMessageForAndroid5 = mUploadMessage;
    }

    public void setmUploadMessage(ValueCallback<Uri> mUploadMessage) {
        this.mUploadMessage = mUploadMessage;
    }

    /**
     * Stores the callback, then opens a chooser for any openable content under
     * FILECHOOSER_RESULTCODE. The cast throws ClassCastException if the view was built with a
     * context that is not an Activity.
     */
    private void startFileChooser(ValueCallback<Uri> uploadFile){
        mUploadMessage = uploadFile;
        Intent contentSelectionIntent = new Intent(Intent.ACTION_GET_CONTENT);
        contentSelectionIntent.addCategory(Intent.CATEGORY_OPENABLE);
        contentSelectionIntent.setType("*/*");
        ((Activity)context).startActivityForResult(
            Intent.createChooser(contentSelectionIntent, "Image Chooser"),
            FILECHOOSER_RESULTCODE);
    }

    /**
     * Same picker as startFileChooser, except that the chooser intent is built by hand around the
     * content intent and the result comes back under FILECHOOSER_RESULTCODE_FOR_ANDROID_5.
     */
    private void startFileChooserForAndroid5(ValueCallback<Uri[]> uploadFile){
        mUploadMessageForAndroid5 = uploadFile;
        Intent contentSelectionIntent = new Intent(Intent.ACTION_GET_CONTENT);
        contentSelectionIntent.addCategory(Intent.CATEGORY_OPENABLE);
        contentSelectionIntent.setType("*/*");

        Intent chooserIntent = new Intent(Intent.ACTION_CHOOSER);
        chooserIntent.putExtra(Intent.EXTRA_INTENT, contentSelectionIntent);
        chooserIntent.putExtra(Intent.EXTRA_TITLE, "Image Chooser");

        ((Activity) context).startActivityForResult(chooserIntent,
                FILECHOOSER_RESULTCODE_FOR_ANDROID_5);
    }
}
