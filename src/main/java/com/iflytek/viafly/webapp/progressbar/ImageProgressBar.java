/*
 * Shows a horizontal progress bar built from an inflated layout. It has a stretched background
 * image and a foreground image whose width is set to a percentage of the background's width.
 * initViews runs once from the constructors to find both images by tag and load their nine-patch
 * drawables. setProgress then resizes only the foreground image.
 */
package com.iflytek.viafly.webapp.progressbar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.iflytek.lingxisdk.Logger2;
import com.iflytek.lingxisdk.ResourceUtils;

public class ImageProgressBar extends LinearLayout {
    private ImageView progressView;

    private ImageView backgroundView;


    public ImageProgressBar(Context context) {
        this(context, null);
    }

    public ImageProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);

        initViews();

    }

    /**
     * Views are looked up by tag, not id. If inflation returns null, both fields stay null and
     * setProgress does nothing. A failure loading either drawable is only logged, and the layout
     * params are still applied.
     */
    private void initViews() {

        View root = ResourceUtils.inflateLayout(getContext(), "viafly_image_progressbar", this);

        if (root != null) {
            backgroundView = (ImageView) root.findViewWithTag("base_progressbar_background");
            progressView = (ImageView) root.findViewWithTag("base_progressbar");
            try {
                backgroundView.setBackgroundDrawable(ResourceUtils.getPicDrawable(getContext(), "browser_progress_bg.9"));
                progressView.setBackgroundDrawable(ResourceUtils.getPicDrawable(getContext(), "browser_progress.9"));
            } catch (Exception e) {
                Logger2.error("XImageProgressBar", "", e);
            }
            RelativeLayout.LayoutParams relativeLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams
                    .MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            relativeLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
            backgroundView.setLayoutParams(relativeLayoutParams);


        }
    }

    /**
     * Width comes from the background's last layout, so before the bar has been laid out it is 0
     * and the foreground gets zero width. Values of 0 or below leave the previous width unchanged.
     */
    public void setProgress(int progress) {
        Logger2.debug("XImageProgressBar", "setProgress");
        if (progressView != null) {
            int width = backgroundView.getWidth();
            Logger2.debug("XImageProgressBar", "width = " + width);
            if (progress > 0) {
                RelativeLayout.LayoutParams rl;
                // Small values get a fixed minimum of 4 percent so the bar stays visible; with a
                // 600 px background, progress 2 gives 24 px.
                if (progress <= 4) {
                    rl = new RelativeLayout.LayoutParams((int) (0.04 * width), LayoutParams.MATCH_PARENT);
                } else {
                    // Example: progress 50 on a 600 px background gives 0.5 * 600 = 300 px, and
                    // the cast truncates any fraction.
                    int len = (int) ((progress * 1.0 / 100) * width);
                    Logger2.debug("XImageProgressBar", "len = " + len);
                    rl = new RelativeLayout.LayoutParams(len, LayoutParams.MATCH_PARENT);
                }
                rl.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
                progressView.setLayoutParams(rl);
            }
        }
    }
}
