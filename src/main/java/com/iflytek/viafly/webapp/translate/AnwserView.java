/*
 * Builds, in code, one bubble of a translation conversation: a vertical column holding two styled
 * containers, one for the recognised source text and one for the translated text, each with a
 * single text view. Only the container matching the current view type is visible. setViewType
 * switches which one shows, and setContent writes into the text view of the current type, so
 * callers set the type first and then the content.
 */
package com.iflytek.viafly.webapp.translate;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.iflytek.lingxisdk.DensityUtils;
import com.iflytek.lingxisdk.ResourceUtils;
import com.iflytek.lingxisdk.ViaFlyLog;

/**
 * 答案视图
 */
public class AnwserView extends LinearLayout {

    /**
     * 视图类型
     */
    public enum ViewType {
        raw_text_layout,
        translate_text_layout,
    }

    /**
     * Defaults to the source-text style, which is what initLayout shows until setViewType is
     * called.
     */
    private ViewType viewType = ViewType.raw_text_layout;

    private RelativeLayout rawContainer, translateContainer;

    private TextView rawText, translateText;


    public AnwserView(Context context) {
        super(context);
        initLayout(context);
    }

    /**
     * 初始化布局
     */
    private void initLayout(Context context) {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);

        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        this.addView(layout, params);

        rawContainer = new RelativeLayout(context);
        LinearLayout.LayoutParams rawLayoutParam = new LinearLayout.LayoutParams(LinearLayout
                .LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

        // If the background drawable can't be loaded, the failure is only logged and the container
        // keeps no background while layout continues.
        try {
            Drawable drawable = ResourceUtils.getXmlDrawable(context, "raw_text_layout_bg");
            rawContainer.setBackgroundDrawable(drawable);
        } catch (Exception e) {
            ViaFlyLog.logInfo(" ", "init container error " + e);
        }
        // The margin and padding computed here are reused for the translation container below, so
        // both bubbles share 10 dp side and top margins and 15 dp vertical padding.
        int margin = DensityUtils.dipToPx(context, 10);
        rawLayoutParam.setMargins(margin, margin, margin, 0);
        int padding = DensityUtils.dipToPx(context, 15);
        rawContainer.setPadding(0, padding, 0, padding);
        layout.addView(rawContainer, rawLayoutParam);

        rawText = new TextView(context);
        RelativeLayout.LayoutParams mRawTextParam = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        mRawTextParam.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        mRawTextParam.addRule(RelativeLayout.CENTER_VERTICAL);
        int textMargin = DensityUtils.dipToPx(context, 15);
        mRawTextParam.setMargins(textMargin, 0, textMargin, 0);
        // This text is only a placeholder until setContent supplies a non-empty string.
        rawText.setText("翻译");
        rawText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        rawText.setTextColor(Color.parseColor("#4f4f4c"));
        rawContainer.addView(rawText, mRawTextParam);

        translateContainer = new RelativeLayout(context);
        LinearLayout.LayoutParams mTranslateTextLayoutParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams
                .MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        try {
            Drawable drawable = ResourceUtils.getXmlDrawable(context, "translate_layout_bg");
            translateContainer.setBackgroundDrawable(drawable);
        } catch (Exception e) {
            ViaFlyLog.logInfo(" ", "init container error " + e);
        }
        mTranslateTextLayoutParam.setMargins(margin, margin, margin, 0);
        translateContainer.setPadding(0, padding, 0, padding);
        layout.addView(translateContainer, mTranslateTextLayoutParam);

        translateText = new TextView(context);
        RelativeLayout.LayoutParams mTranslateTextParam = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        mTranslateTextParam.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        mTranslateTextParam.addRule(RelativeLayout.CENTER_VERTICAL);
        mTranslateTextParam.setMargins(textMargin, 0, textMargin, 0);
        translateText.setText("翻译");
        translateText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        translateText.setTextColor(Color.parseColor("#515151"));
        translateContainer.addView(translateText, mTranslateTextParam);

        // Must run after both containers exist, since it changes the visibility of each of them.
        updateVisibility();
    }

    /**
     * 设置视图类型
     */
    public void setViewType(ViewType newType) {
        // Only visibility changes; text already set on the other type's view is kept but hidden.
        viewType = newType;
        updateVisibility();
    }

    /**
     * 设置内容
     */
    public void setContent(String content) {
        // Null or empty content is ignored, leaving the current text, initially the placeholder,
        // in place.
        if (TextUtils.isEmpty(content)) {
            return;
        }
        // Writes only to the view of the current type, so content set before setViewType lands in
        // the source-text view.
        switch (viewType) {
            case raw_text_layout:
                rawText.setText(content);
                break;
            case translate_text_layout:
                translateText.setText(content);
                break;
        }

    }

    /**
     * 更新可见性
     */
    private void updateVisibility() {
        // The two cases are exclusive: one container is visible and the other is GONE, so it takes
        // no space in the column.
        switch (viewType) {
            case raw_text_layout:
                rawContainer.setVisibility(VISIBLE);
                translateContainer.setVisibility(GONE);
                break;
            case translate_text_layout:
                rawContainer.setVisibility(GONE);
                translateContainer.setVisibility(VISIBLE);
                break;
        }
    }
}
