/*
 * Chrome client for a composite web view that handles full-screen video, load progress and
 * geolocation prompts. For video, it hides the inner web view and header and puts the page's
 * custom view into a video layout. It stores that view and its callback on the owner, so
 * onHideCustomView and the back-key handler can undo the switch. Progress below 100 inflates and
 * adds an indicator the first time, either a spinner bar or an overlay layout, guarded by the
 * owner's fullscreen flag, and then shows it. Progress 100 hides whichever indicator style is in
 * use.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.GeolocationPermissions;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.jx.cmcc.ict.ibelieve.widget.IBelieveWebView;

public class BrowserChromeClient extends WebChromeClient {
    /**
     * Owner whose static accessors hold the shared header, video layout, progress indicator and
     * custom-view state.
     */
    final IBelieveWebView webView;
    private View loadingView;
    /**
     * Inner web view that is hidden while full-screen video plays.
     */
    WebView view = null;
    /**
     * Decoded once and returned for every later poster request.
     */
    private Bitmap defaultPoster;

    public BrowserChromeClient(IBelieveWebView webView, WebView view) {
        this.webView = webView;
        this.view = view;
    }

    /*
     * @see android.webkit.WebChromeClient#onReceivedTitle(android.webkit.WebView,
     * java.lang.String)
     */
    @Override
    public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
    }

    @Override
    public void onShowCustomView(View view, CustomViewCallback callback) {
        // The layouts switch before the duplicate check, so a refused second request still leaves
        // the video layout showing.
        this.view.setVisibility(View.GONE);
        IBelieveWebView.getHeaderLayout(webView).setVisibility(View.GONE);//全屏播放时不显示头部
        IBelieveWebView.getVideoLayout(webView).setVisibility(View.VISIBLE);

        // Only one custom view is kept. A second request is dismissed at once through its own
        // callback.
        if (IBelieveWebView.getCustomView(webView) != null) {
            callback.onCustomViewHidden();
            return;
        }

        IBelieveWebView.getVideoLayout(webView).addView(view);
        IBelieveWebView.setCustomView(webView, view);
        IBelieveWebView.setCustomViewCallback(webView, callback);
    }

    @Override
    public void onHideCustomView() {
        // With no custom view stored there is nothing to undo, so repeated hide calls return here.
        if (IBelieveWebView.getCustomView(webView) == null) {
            return;
        }
        IBelieveWebView.getCustomView(webView).setVisibility(View.GONE);
        IBelieveWebView.getVideoLayout(webView).removeView(IBelieveWebView.getCustomView(webView));
        // Clearing the stored view lets the next onShowCustomView be accepted.
        IBelieveWebView.setCustomView(webView, null);
        IBelieveWebView.getVideoLayout(webView).setVisibility(View.GONE);
        this.view.setVisibility(View.VISIBLE);
        IBelieveWebView.getHeaderLayout(webView).setVisibility(View.VISIBLE);
        // The page is notified only after the normal layout is restored.
        IBelieveWebView.getCustomViewCallback(webView).onCustomViewHidden();
    }

    @Override
    public Bitmap getDefaultVideoPoster() {
        if (defaultPoster == null) {
            // The poster resource is loaded through the owner view's resources.
            defaultPoster = BitmapFactory.decodeResource(webView.getResources(), R.drawable.default_video_poster);
        }

        return defaultPoster;
    }

    @Override
    public View getVideoLoadingProgressView() {
        // Inflated on first request and reused afterwards.
        if (loadingView == null) {
            LayoutInflater inflater = LayoutInflater.from(IBelieveWebView.getContext(webView));
            loadingView = inflater.inflate(R.layout.video_loading_progress, null);
        }

        return loadingView;
    }

    @Override
    public void onProgressChanged(WebView view, int progress) {
        super.onProgressChanged(view, progress);

        // At 100 the indicator is only hidden, not removed, and the fullscreen flag is left as it
        // is, so later loads show the same indicator again.
        if (progress == 100) {
            //加载完成
            if (IBelieveWebView.getProgressStyle(webView) == IBelieveWebView.STYLE_SPINNER) {
                if (IBelieveWebView.getProgressBar(webView) != null) {
                    IBelieveWebView.getProgressBar(webView).setVisibility(View.GONE);
                }
            } else {
                if (IBelieveWebView.getToolbar(webView) != null) {
                    IBelieveWebView.getToolbar(webView).setVisibility(View.GONE);
                }
            }
            return;
        }

        // The fullscreen flag records that an indicator was already added to the owner. Because it
        // is set right after the add, the indicator is inflated only once.
        if (!IBelieveWebView.isFullscreen(webView)) {
            if (IBelieveWebView.getProgressStyle(webView) == IBelieveWebView.STYLE_SPINNER) {
                IBelieveWebView
                        .setProgressBar(webView,
                                (ProgressBar) LayoutInflater.from(IBelieveWebView.getProgressContext(webView))
                                        .inflate(R.layout.progress_bar, null));
                IBelieveWebView.getProgressBar(webView).setMax(100);
                IBelieveWebView.getProgressBar(webView).setProgress(0);
                // Spinner style adds a bar the full width of the owner and the owner's bar height
                // tall.
                webView.addView(IBelieveWebView.getProgressBar(webView), ViewGroup.LayoutParams.MATCH_PARENT,
                        IBelieveWebView.getBarHeight(webView));
            } else {
                IBelieveWebView.setToolbar(webView, (RelativeLayout) LayoutInflater.from(IBelieveWebView.getProgressContext(webView))
                        .inflate(R.layout.load_dialog, null));
                // The other style covers the whole owner with the load_dialog layout.
                webView.addView(IBelieveWebView.getToolbar(webView), RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            }

            IBelieveWebView.setFullscreen(webView, true);
        }

        // Runs for every progress value below 100. It makes the indicator visible again, and the
        // spinner bar also shows the percentage.
        if (IBelieveWebView.getProgressStyle(webView) == IBelieveWebView.STYLE_SPINNER) {
            IBelieveWebView.getProgressBar(webView).setVisibility(View.VISIBLE);
            IBelieveWebView.getProgressBar(webView).setProgress(progress);
        } else {
            IBelieveWebView.getToolbar(webView).setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onGeolocationPermissionsShowPrompt(final String origin, final GeolocationPermissions.Callback callback) {
        // Asks the user each time (retain false); cancel or dismiss denies location
        new AlertDialog.Builder(IBelieveWebView.getContext(webView))
                .setMessage(origin + " wants to use your location")
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callback.invoke(origin, true, false);
                    }
                })
                .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callback.invoke(origin, false, false);
                    }
                })
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        callback.invoke(origin, false, false);
                    }
                })
                .show();
    }
}
