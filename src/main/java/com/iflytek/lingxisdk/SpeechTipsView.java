/*
 * Popup bubble that shows a line of tip text over a given view. Its content comes from named
 * layout and drawable resources with children found by tag; showTips replaces any visible popup,
 * sets the text and places it horizontally centered at an offset from the screen top.
 */
package com.iflytek.lingxisdk;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

public class SpeechTipsView extends PopupWindow {
    private TextView tipsView;
    private Context context;

    public SpeechTipsView(Context parent) {
        super(parent);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        context = parent;
        initView(context);
    }

    /**
     * 初始化UI
     *
     * @param ctx
     */
    public void initView(Context ctx) {
        View mRoot = ResourceUtils.inflateLayout(ctx, "viafly_main_speech_tips_layout", (ViewGroup) null);
        // If the layout is missing, the popup has no content and tipsView stays null, so
        // setContent and showTips depend on the layout being found.
        if (mRoot == null) {
            return;
        }
        tipsView = (TextView) mRoot.findViewWithTag("main_speech_tips_content");
        LinearLayout tipsContainer = (LinearLayout) mRoot.findViewWithTag("mic_bubble_container");
        // A missing bubble image or container only loses the background; the exception is logged
        // at debug level and setup continues.
        try {
            Drawable d = ResourceUtils.getPicDrawable(ctx, "main_speech_mic_bubbles.9");
            tipsContainer.setBackgroundDrawable(d);
        } catch (Exception e) {
            Logger2.debug("SpeechTipsView", "", e);
        }
        // Fully transparent, so only the bubble drawable shows around the text.
        this.setBackgroundDrawable(new ColorDrawable(0x00000000));
        this.setContentView(mRoot);
    }

    /**
     * 设置内容
     *
     * @param content
     */
    public void setContent(String content) {
        tipsView.setText(content);
    }

    /**
     * 设置内容后显示具体的view位置
     *
     * @param content
     * @param parent  对应的view
     */
    public void showTips(String content, View parent, int yMargin) {
        if (isShowing()) {
            dismiss();
        }
        this.tipsView.setText(content);
        int x = 0;
        // The y offset counts from the top: screen height minus parent height minus 31 dp in
        // pixels, e.g. a 1920 px screen and 200 px parent give 1720 px less the 31 dp.
        showAtLocation(parent, Gravity.CENTER_HORIZONTAL | Gravity.TOP, x, (ChannelManager.getInstance(context.getApplicationContext()).getScreenHeight() - (parent.getHeight()) - DensityUtils.dipToPx(context, 31.0)));
    }
}
