/*
 * Builds a four-button navigation bar from the "browser_tools" layout and routes taps on its
 * containers either to a WebView or to a StatusListener. Views are found by tag after inflation,
 * so the layout must carry these exact tags, or the casts and listener calls fail. Back and
 * forward use the WebView history. Back with no history calls the listener's onStart, and home
 * calls its onStop, which leaves the exit to the owner. updateForwardButton dims and disables
 * forward when there is nothing ahead to go to.
 */
package com.iflytek.viafly.webapp.web;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.View.OnClickListener;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.iflytek.lingxisdk.Logger2;
import com.iflytek.lingxisdk.ResourceUtils;
import com.iflytek.lingxisdk.StatusListener;

/**
 * Browser toolbar with back, forward, refresh and home buttons.
 */
public class BrowserTools extends LinearLayout implements OnClickListener {

    /**
     * Each container is the click target, and the matching ImageView inside it only shows the
     * icon.
     */
    private LinearLayout backContainer, forwardContainer, refreshContainer, homeContainer;
    private ImageView backButton, forwardButton, refreshButton, homeButton;
    /**
     * Stays null unless the two-argument constructor is used; every use in onClick and
     * updateForwardButton checks for null first, so back, forward and refresh then do nothing.
     */
    private WebView webView;
    /**
     * Receives back-with-empty-history as onStart and home as onStop; when it is null, those taps
     * are ignored.
     */
    private StatusListener listener;
    private Context context;

    public BrowserTools(Context context) {
        this(context, (AttributeSet) null);
    }

    /**
     * Runs the full inflation through this(context) before storing the WebView, so initView never
     * sees it; initView only wires views and does not need it.
     */
    public BrowserTools(Context context, WebView webView) {
        this(context);
        this.webView = webView;
    }

    public BrowserTools(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView(context);
    }

    public void setListener(StatusListener listener) {
        this.listener = listener;
    }

    private void initView(Context context) {
        View buttonContainer = ResourceUtils.inflateLayout(this.context, "browser_tools", this);
        // On a null inflation result, the whole setup is skipped and every view field stays null.
        if (buttonContainer != null) {
            backContainer = (LinearLayout) buttonContainer.findViewWithTag("browser_tool_back_container");
            forwardContainer = (LinearLayout) buttonContainer.findViewWithTag("browser_tool_forward_container");
            refreshContainer = (LinearLayout) buttonContainer.findViewWithTag("browser_tool_refresh_container");
            homeContainer = (LinearLayout) buttonContainer.findViewWithTag("browser_tool_home_container");

            backButton = (ImageView) buttonContainer.findViewWithTag("browser_tool_back");
            forwardButton = (ImageView) buttonContainer.findViewWithTag("browser_tool_forward");
            refreshButton = (ImageView) buttonContainer.findViewWithTag("browser_tool_refresh");
            homeButton = (ImageView) buttonContainer.findViewWithTag("browser_tool_home");

            backContainer.setOnClickListener(this);
            forwardContainer.setOnClickListener(this);
            refreshContainer.setOnClickListener(this);
            homeContainer.setOnClickListener(this);

            // Drawable lookups may throw; one failure skips the remaining backgrounds and icons
            // but keeps the click listeners already set above.
            try {
                // Back and home each get their own state-list image, while forward and refresh
                // share browser_navi_press_m.9.
                Drawable backContainer9pic = ResourceUtils.getStateListDrawable(this.context, null, new String[] { "",
                        "browser_navi_press_l.9" });
                backContainer.setBackgroundDrawable(backContainer9pic);

                Drawable forWardContainer9pic = ResourceUtils.getStateListDrawable(this.context, null, new String[] { "",
                        "browser_navi_press_m.9" });
                forwardContainer.setBackgroundDrawable(forWardContainer9pic);

                Drawable refreshContainer9pic = ResourceUtils.getStateListDrawable(this.context, null, new String[] { "",
                        "browser_navi_press_m.9" });
                refreshContainer.setBackgroundDrawable(refreshContainer9pic);

                Drawable homeContainer9pic = ResourceUtils.getStateListDrawable(this.context, null, new String[] { "",
                        "browser_navi_press_r.9" });
                homeContainer.setBackgroundDrawable(homeContainer9pic);

                backButton.setImageDrawable(ResourceUtils.getPicDrawable(this.context, "ic_browser_arrow_l"));

                forwardButton.setImageDrawable(ResourceUtils.getPicDrawable(this.context, "ic_browser_arrow_r"));
                refreshButton.setImageDrawable(ResourceUtils.getPicDrawable(this.context, "ic_browser_refresh"));
                homeButton.setImageDrawable(ResourceUtils.getPicDrawable(this.context, "ic_browser_arrow_home"));
            } catch (Exception e) {
                Logger2.error("ViaFly_BrowserTools", "", e);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Views are compared by identity, so only the four containers wired in initView reach a
        // branch.
        if (v == backContainer) {
            if (webView != null) {
                Logger2.debug("ViaFly_BrowserTools", "canGoBack = " + webView.canGoBack());
                if (webView.canGoBack()) {
                    webView.goBack();
                } else {
                    if (listener != null) {
                        listener.onStart();
                    }
                }
            }
        } else if (v == forwardContainer) {
            // canGoForward is checked again here because the container stays clickable until
            // updateForwardButton runs after a navigation.
            if (webView != null && webView.canGoForward()) {
                webView.goForward();
            }
        } else if (v == refreshContainer) {
            if (null != webView) {
                webView.reload();
            }
        } else if (v == homeContainer) {
            // Home never touches the WebView; it only signals onStop.
            if (listener != null) {
                listener.onStop();
            }
        }
    }

    /**
     * Switches the forward icon between normal and dim and sets clickability to match
     * canGoForward, and does nothing without a WebView. A failed drawable lookup is only logged;
     * in the enabled branch, clickability has already been set to true by then.
     */
    public void updateForwardButton() {
        if (webView != null) {
            try {
                if (webView.canGoForward()) {
                    forwardContainer.setClickable(true);
                    forwardButton.setImageDrawable(ResourceUtils.getPicDrawable(context, "ic_browser_arrow_r"));
                } else {
                    forwardButton.setImageDrawable(ResourceUtils.getPicDrawable(context, "ic_browser_arrow_r_dim"));
                    forwardContainer.setClickable(false);
                }
            } catch (Exception e) {
                Logger2.error("ViaFly_BrowserTools", "", e);
            }
        }
    }
}
