/*
 * Inflates the "error" layout into itself and gives its tagged refresh image a state-list icon;
 * the owner gets that image through getRefreshButton and attaches its own click handler.
 */
package com.iflytek.viafly.webapp.web;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.iflytek.lingxisdk.ResourceUtils;

public class ErrorPage extends LinearLayout {

    private ImageView refreshButton;

    public ErrorPage(Context context) {
        this(context, null);
    }

    public ErrorPage(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        View errorContainer = ResourceUtils.inflateLayout(context, "error", this);
        if (errorContainer != null) {
            // If the tag is missing, refreshButton stays null, and the call below then throws
            // inside the try, so only a stack trace is printed.
            refreshButton = (ImageView) errorContainer.findViewWithTag("error_refresh");
            try {
                Drawable refreshDrawable = ResourceUtils.getStateListDrawable(context, null, new String[] { "ic_browser_refresh",
                        "ic_browser_refresh_dim" });
                refreshButton.setImageDrawable(refreshDrawable);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Null if inflation returned null or no view carries the "error_refresh" tag.
     */
    public ImageView getRefreshButton() {
        return refreshButton;
    }
}
