/*
 * Builds, in code, the translation screen: a blue title bar with back button, title and mode
 * label, then a scroll view whose content column holds a box of example phrases followed by a
 * growing list of AnwserView bubbles. Each valid result from addTranslateResult adds a source
 * bubble and a translation bubble, fades them in and scrolls to a position derived from the
 * previous last view. A shared anchor value links toggleExpand, computeAnchor and the scroll
 * helpers. initMode and switchMode keep the mode label and the stored TranslateMode in step.
 */
package com.iflytek.viafly.webapp.translate;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.iflytek.lingxisdk.DensityUtils;
import com.iflytek.lingxisdk.ResourceUtils;
import com.iflytek.lingxisdk.TranslateData;
import com.iflytek.lingxisdk.TranslateSettings;
import com.iflytek.lingxisdk.ViaFlyLog;

public class TranslateViewLayout extends LinearLayout {

    private Context context;

    /**
     * Current translation direction, set from TranslateSettings in initMode and never null
     * afterwards, which switchMode relies on.
     */
    private TranslateMode mode;

    /**
     * contentLayout is the only child of the scroll view. It holds the example box, then
     * speechLayout with the bubbles, then, after the first result, the spacer.
     */
    private LinearLayout contentLayout, speechLayout;
    private LinearLayout topCaseLayout, midCaseLayout, bottomCaseLayout;
    /**
     * Created once, by addSpacer on the first valid result.
     */
    private LinearLayout spacerLayout;
    private TextView switchText;
    /**
     * 展开添加图标 视图
     */
    private ImageView expandImage;

    /**
     * Arrow icons for the expanded (down) and collapsed (up) states; either stays null if loading
     * fails, and toggleExpand then leaves the icon unchanged.
     */
    private Drawable norDrawable, upDrawable;


    private RelativeLayout titleBar;

    /**
     * 返回button及背景
     */
    private LinearLayout backLayout;

    /**
     * One animation instance shared by every bubble; each new bubble attaches it and restarts it.
     */
    private AlphaAnimation fadeIn;

    private LinearLayout translateContainer;
    private View topDivider, bottomDivider;

    private ScrollView scrollView;

    private final String tag = "TranslateContainer";

    /**
     * False until the first valid result has added the spacer, which limits addSpacer to a single
     * call.
     */
    private boolean initialized;
    /**
     * View that computeAnchor measures from: the bottom example row at first, then each newly
     * added bubble.
     */
    private View bottomView;
    /**
     * Offset in px: the bottom of a visible example row plus a 12 dp gap. It is refreshed by
     * toggleExpand, by the first result and by computeAnchor while no bubble exists.
     */
    private int anchor = 0;

    public TranslateViewLayout(Context context) {
        super(context);
        initView(context);
    }

    /**
     * Order matters here. The title bar is built first because initMode writes to its switch
     * label. initContent runs before speechLayout is added, so the example box sits above the
     * bubbles.
     */
    private void initView(Context context) {
        this.context = context;
        LinearLayout mContainer = new LinearLayout(context);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);
        mContainer.setOrientation(LinearLayout.VERTICAL);
        this.addView(mContainer, params);

        initTitleBar(context, mContainer);

        translateContainer = new LinearLayout(context);
        LinearLayout.LayoutParams containerParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams
                .MATCH_PARENT, LayoutParams.MATCH_PARENT);
        mContainer.addView(translateContainer, containerParams);

        // The scroll view reuses containerParams and fills the container below the title bar.
        scrollView = new ScrollView(context);
        translateContainer.addView(scrollView, containerParams);

        contentLayout = new LinearLayout(context);
        contentLayout.setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams mTranslateLayoutParams = new LinearLayout
                .LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        scrollView.addView(contentLayout, mTranslateLayoutParams);

        initContent(context, contentLayout);

        speechLayout = new LinearLayout(context);
        speechLayout.setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams mSpeechLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams
                .MATCH_PARENT, LayoutParams.MATCH_PARENT);
        contentLayout.addView(speechLayout, mSpeechLayoutParams);

        initAnimation();
        initMode();
    }

    private void initMode() {
        // A missing stored mode is replaced by CnToEn and saved back. The label set in
        // initTitleBar already matches CnToEn, so only EnToCn needs a label change.
        mode = TranslateSettings.getMode();
        if (mode == null) {
            TranslateSettings.setMode(TranslateMode.CnToEn);
            mode = TranslateMode.CnToEn;
        } else {
            ViaFlyLog.logInfo(tag, "initMode mMode " + mode);
            if (mode == TranslateMode.EnToCn) {
                switchText.setText("英译汉");
            }
        }
    }

    /**
     * Each drawable is a state list built from a normal and a pressed image name. This is called
     * at the start of initContent so the down arrow exists when expandImage is created.
     */
    private void initDrawables() {
        try {
            norDrawable = ResourceUtils.getStateListDrawable(context, null, new String[]{"btn_arrow_down_nor",
                    "btn_arrow_down_press"});
            upDrawable = ResourceUtils.getStateListDrawable(context, null, new String[]{"btn_arrow_up_nor",
                    "btn_arrow_up_press"});
        } catch (Exception e) {
            ViaFlyLog.logInfo(tag, "initDrawable error " + e);
        }
    }

    /**
     * The back cell is 44 dp wide at the left edge. The back cell and the switch label are exposed
     * through getters, and this class sets no listeners on them.
     */
    private void initTitleBar(Context context, LinearLayout rootView) {
        titleBar = new RelativeLayout(context);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                DensityUtils.dipToPx(context, 49));
        titleBar.setBackgroundColor(Color.parseColor("#0091ea"));
        rootView.addView(titleBar, params);

        backLayout = new LinearLayout(context);
        backLayout.setGravity(Gravity.CENTER);
        RelativeLayout.LayoutParams mBackParams = new RelativeLayout.LayoutParams(DensityUtils.dipToPx(context, 44),
                ViewGroup.LayoutParams
                        .MATCH_PARENT);
        mBackParams.addRule(RelativeLayout.CENTER_VERTICAL);
        mBackParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        titleBar.addView(backLayout, mBackParams);

        // An image load failure is logged and leaves the back cell empty but still in place.
        try {
            ImageView mBackImage = new ImageView(context);
            LinearLayout.LayoutParams mBackImgParam = new LinearLayout.LayoutParams(
                    DensityUtils.dipToPx(context, 22),
                    DensityUtils.dipToPx(context, 22));
            mBackImgParam.gravity = Gravity.CENTER;
            mBackImage.setImageDrawable(ResourceUtils.getPicDrawable(context, "but_back_nor"));
            backLayout.addView(mBackImage, mBackImgParam);
        } catch (Exception e) {
            ViaFlyLog.logInfo(tag, " set image src error ");
        }

        TextView mTitle = new TextView(context);
        RelativeLayout.LayoutParams mTitleParam = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        mTitleParam.addRule(RelativeLayout.CENTER_IN_PARENT);
        mTitle.setText("翻译");
        mTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        mTitle.setTextColor(Color.parseColor("#FFFFFF"));
        titleBar.addView(mTitle, mTitleParam);

        switchText = new TextView(context);
        RelativeLayout.LayoutParams mSwitchParam = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        mSwitchParam.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        mSwitchParam.addRule(RelativeLayout.CENTER_VERTICAL);
        mSwitchParam.setMargins(0, 0, DensityUtils.dipToPx(context, 15), 0);
        switchText.setText("汉译英");
        switchText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        switchText.setTextColor(Color.parseColor("#FFFFFF"));
        titleBar.addView(switchText, mSwitchParam);
    }

    /**
     * Builds the example box: a white header row with the hint text and arrow, then two 60 dp
     * example rows separated by 1 px dividers.
     */
    private void initContent(Context context, ViewGroup rootView) {

        initDrawables();

        LinearLayout container = new LinearLayout(context);
        container.setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams containerParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams
                .MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        int margin = DensityUtils.dipToPx(context, 10);
        containerParam.setMargins(margin, margin, margin, 0);
        try {
            Drawable drawable = ResourceUtils.getXmlDrawable(context, "speech_case_top_bg");
            container.setBackgroundDrawable(drawable);
        } catch (Exception e) {
            ViaFlyLog.logInfo(tag, "init container error ");
        }

        rootView.addView(container, containerParam);

        topCaseLayout = new LinearLayout(context);
        LinearLayout.LayoutParams layoutParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                DensityUtils.dipToPx(context, 60));
        topCaseLayout.setOrientation(LinearLayout.HORIZONTAL);
        topCaseLayout.setBackgroundColor(Color.parseColor("#FFFFFF"));
        container.addView(topCaseLayout, layoutParam);

        RelativeLayout relativeLayout = new RelativeLayout(context);
        topCaseLayout.setOrientation(LinearLayout.HORIZONTAL);
        topCaseLayout.addView(relativeLayout, layoutParam);

        TextView topCaseText = new TextView(context);
        RelativeLayout.LayoutParams topCaseTextParam = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        topCaseTextParam.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        topCaseTextParam.addRule(RelativeLayout.CENTER_VERTICAL);
        topCaseText.setText("点击底部麦克风，说出以下内容来");
        topCaseText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        topCaseText.setTextColor(Color.parseColor("#515151"));
        topCaseTextParam.leftMargin = DensityUtils.dipToPx(context, 15);
        // The 45 dp right margin keeps the hint text clear of the 25 dp arrow, which sits at the
        // right edge with a 15 dp margin.
        topCaseTextParam.rightMargin = DensityUtils.dipToPx(context, 45);
        relativeLayout.addView(topCaseText, topCaseTextParam);

        try {
            expandImage = new ImageView(context);
            RelativeLayout.LayoutParams mExpandImgParam = new RelativeLayout.LayoutParams(
                    DensityUtils.dipToPx(context, 25),
                    DensityUtils.dipToPx(context, 25));
            mExpandImgParam.addRule(RelativeLayout.CENTER_VERTICAL);
            mExpandImgParam.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            mExpandImgParam.rightMargin = DensityUtils.dipToPx(context, 15);
            mExpandImgParam.leftMargin = DensityUtils.dipToPx(context, 10);
            if (norDrawable != null) {
                ViaFlyLog.logInfo(tag, "mNorDrawable is not null");
                expandImage.setImageDrawable(norDrawable);
            } else {
                ViaFlyLog.logInfo(tag, "mNorDrawable is null");
            }
            relativeLayout.addView(expandImage, mExpandImgParam);
        } catch (Exception e) {
            ViaFlyLog.logInfo(tag, " set image src error ");
        }

        topDivider = new View(context);
        topDivider.setBackgroundColor(Color.parseColor("#22515151"));
        // One params object serves both dividers: full width and 1 px high.
        LinearLayout.LayoutParams viewParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1);
        container.addView(topDivider, viewParam);

        midCaseLayout = new LinearLayout(context);
        LinearLayout.LayoutParams midCaselayoutParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams
                .MATCH_PARENT, DensityUtils.dipToPx(context, 60));
        midCaseLayout.setOrientation(LinearLayout.HORIZONTAL);

        try {
            // Example rows use the library's default drawable as background; a failure only skips
            // the background.
            midCaseLayout.setBackgroundDrawable(ResourceUtils.getDefaultDrawable(context));
        } catch (Exception e) {
            ViaFlyLog.logInfo(tag, "midCaselayout.setBackgroundDrawable error");
        }
        container.addView(midCaseLayout, midCaselayoutParam);

        TextView midCaseText = new TextView(context);
        LinearLayout.LayoutParams midCaseTextParam = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        midCaseTextParam.gravity = Gravity.CENTER;
        midCaseText.setText("\"翻译很高兴认识你\"");
        midCaseText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        midCaseText.setTextColor(Color.parseColor("#515151"));
        midCaseTextParam.leftMargin = DensityUtils.dipToPx(context, 15);
        midCaseLayout.addView(midCaseText, midCaseTextParam);

        bottomDivider = new View(context);
        bottomDivider.setBackgroundColor(Color.parseColor("#22515151"));
        container.addView(bottomDivider, viewParam);

        bottomCaseLayout = new LinearLayout(context);
        LinearLayout.LayoutParams bottomlayoutParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams
                .MATCH_PARENT,
                DensityUtils.dipToPx(context, 60));
        bottomCaseLayout.setOrientation(LinearLayout.HORIZONTAL);

        try {
            bottomCaseLayout.setBackgroundDrawable(ResourceUtils.getDefaultDrawable(context));
        } catch (Exception e) {
            ViaFlyLog.logInfo(tag, "midCaselayout.setBackgroundDrawable error");
        }container.addView(bottomCaseLayout, bottomlayoutParam);

        TextView bottomCaseText = new TextView(context);
        LinearLayout.LayoutParams bottomCaseTextParam = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        bottomCaseTextParam.gravity = Gravity.CENTER;
        bottomCaseText.setText("\"翻译早上好\"");
        bottomCaseText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        bottomCaseText.setTextColor(Color.parseColor("#515151"));
        bottomCaseTextParam.leftMargin = DensityUtils.dipToPx(context, 15);
        bottomCaseLayout.addView(bottomCaseText, bottomCaseTextParam);

        // The bottom example row is the first reference point for computeAnchor, used before any
        // bubble exists.
        bottomView = bottomCaseLayout;

    }

    /**
     * These getters expose the title bar cells and example rows so callers can attach behaviour;
     * nothing in this class handles their clicks.
     */
    public LinearLayout getBackLayout() {
        return backLayout;
    }

    public TextView getSwitchText() {
        return switchText;
    }

    public LinearLayout getTopCaseLayout() {
        return topCaseLayout;
    }

    public LinearLayout getMidCaseLayout() {
        return midCaseLayout;
    }

    public LinearLayout getBottomCaseLayout() {
        return bottomCaseLayout;
    }

    /**
     * 触摸展开视图互相切换
     */
    public void toggleExpand() {
        // The middle row's visibility decides the direction. Collapsing hides both example rows
        // and dividers, shows the up arrow and takes the offset from the header row. Expanding
        // restores them and takes the offset from the bottom row.
        if (midCaseLayout.getVisibility() == VISIBLE) {
            if (upDrawable != null) {
                expandImage.setImageDrawable(upDrawable);
            }
            midCaseLayout.setVisibility(GONE);
            bottomCaseLayout.setVisibility(GONE);
            topDivider.setVisibility(GONE);
            bottomDivider.setVisibility(GONE);
            refreshAnchorValue(topCaseLayout);
        } else {
            if (norDrawable != null) {
                expandImage.setImageDrawable(norDrawable);
            }
            midCaseLayout.setVisibility(VISIBLE);
            bottomCaseLayout.setVisibility(VISIBLE);
            topDivider.setVisibility(VISIBLE);
            bottomDivider.setVisibility(VISIBLE);
            refreshAnchorValue(bottomCaseLayout);
        }
    }

    /**
     * Example: a view bottom of 180 px with 12 dp at density 2 gives 180 + 24 = 204.
     */
    private void refreshAnchorValue(View view) {
        anchor = view.getBottom() + DensityUtils.dipToPx(getContext().getApplicationContext(), 12);
        ViaFlyLog.logInfo(tag, "refreshAnchorValue initAnchor " + anchor);
    }

    //滚动到bottomView 对应的底部
    private void scrollToBottom() {
        // The position is computed before the caller adds the new bubbles, so it is based on the
        // previous last view, and the scroll itself runs later from the UI queue.
        final int anchor = computeAnchor();
        ViaFlyLog.logInfo(tag, "getAnchor " + anchor);
        scrollView.post(new Runnable() {
            @Override
            public void run() {
                scrollView.smoothScrollTo(0, anchor);
            }
        });
    }

    /**
     * 移除最顶部的anwserView 后，需要向上移动，保持底部的视图位置不变
     */
    private void scrollToAnchor(final int anchorY) {
        // Takes a position already computed by the caller; used when the oldest bubbles are
        // removed.
        ViaFlyLog.logInfo(tag, "moveToAnchor " + anchorY);
        scrollView.post(new Runnable() {
            @Override
            public void run() {
                scrollView.smoothScrollTo(0, anchorY);
            }
        });
    }

    /**
     * While bubbles exist, a bubble's bottom inside speechLayout plus the stored offset gives its
     * position in the scrolled content. Otherwise the example row's bottom plus 12 dp is both
     * stored and returned. Example: offset 204 and bubble bottom 300 give 504.
     */
    private int computeAnchor() {
        int anchor;
        if (bottomView != null) {
            if (bottomView instanceof AnwserView) {
                ViaFlyLog.logInfo(tag, "getAnchor bottomview is anwserview , return init + bottom");
                //加上展开时占用的空间
                anchor = this.anchor + bottomView.getBottom();
            } else {
                this.anchor = bottomView.getBottom() + DensityUtils.dipToPx(getContext().getApplicationContext(), 12);
                ViaFlyLog.logInfo(tag, "initAnchor " + this.anchor);
                anchor = this.anchor;
            }
        } else {
            // Falls back to the stored offset unchanged.
            anchor = this.anchor;
            ViaFlyLog.logInfo(tag, "getAnchor bottomview is null");
        }
        return anchor;
    }

    private void addSpacer() {
        // Uses the measured height of the area below the title bar, so the value is only
        // meaningful after a measure pass. A spacer of that height after the bubbles lets
        // smoothScrollTo reach positions near the end of the content instead of being clamped to
        // the maximum scroll.
        int height = translateContainer.getMeasuredHeight();
        ViaFlyLog.logInfo(tag, "mTranslateContainer height " + height);
        spacerLayout = new LinearLayout(getContext());
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        params.height = height;
        contentLayout.addView(spacerLayout, params);
        initialized = true;
    }

    /**
     * 添加翻译结果
     */
    public void addTranslateResult(TranslateData translateData) {
        //过滤无效结果
        ViaFlyLog.logInfo(tag, "addTranslateResult translateData " + translateData);
        // Results that are null, or that have an empty source or translation, are dropped
        // entirely.
        if (isValidData(translateData)) {
            // On the first result, the offset is recomputed from the bottom example row and the
            // spacer is added, once.
            if (!initialized) {
                refreshAnchorValue(bottomCaseLayout);
                addSpacer();
            }

            ViaFlyLog.logInfo(tag, "mSpeechLayout size " + speechLayout.getChildCount());
            // speechLayout gets two children per result, so 100 children means 50 results.
            if (speechLayout.getChildCount() >= 100) {
                ViaFlyLog.logInfo(tag, "over max size, remove top anwserview");
                //如果超过最大限制数，移除顶部的anwserview 保持scroollview 位置
                try {
                    // Child 1 is the translation bubble of the oldest pair, and its bottom is the
                    // height removed with the first two children. Subtracting it keeps the visible
                    // bubbles in place; for example, anchor 5000 and child bottom 400 give 4600.
                    // Any failure is logged and the new bubbles are still added.
                    final View view = speechLayout.getChildAt(1);
                    int anchor = computeAnchor() - view.getBottom();
                    speechLayout.removeViews(0, 2);
                    scrollToAnchor(anchor);
                } catch (Exception e) {
                    ViaFlyLog.logDebug(tag, "" + e);
                }
            } else {
                // Below the cap, the scroll is based on the last view before the new pair is
                // added.
                scrollToBottom();
            }

            //添加原声视图
            String original = translateData.getOriginal();
            // Source comes before translation, which the removal of children 0 and 1 as one pair
            // relies on.
            addAnwserView(AnwserView.ViewType.raw_text_layout, original);

            //添加翻译视图
            String translated = translateData.getTranslated();
            addAnwserView(AnwserView.ViewType.translate_text_layout, translated);

        }
    }

    private void initAnimation() {
        // Fades from fully transparent to opaque in 200 ms and keeps the final state.
        fadeIn = new AlphaAnimation(0, 1);
        fadeIn.setDuration(200);
        fadeIn.setFillAfter(true);
    }

    /**
     * 添加答案视图
     */
    private void addAnwserView(AnwserView.ViewType type, String content) {
        // The type must be set before the content, since setContent writes to the view of the
        // current type.
        AnwserView anwserView = new AnwserView(getContext());
        anwserView.setViewType(type);
        anwserView.setContent(content);
        speechLayout.addView(anwserView);
        anwserView.setAnimation(fadeIn);
        // The restart is posted so it runs after the bubble has been added to speechLayout.
        anwserView.post(new Runnable() {
            @Override
            public void run() {
                fadeIn.startNow();
            }
        });
        // The newest bubble becomes the reference for the next computeAnchor.
        bottomView = anwserView;
    }

    /**
     * 翻译结果数据校验
     */
    private boolean isValidData(TranslateData data) {
        if (data == null || TextUtils.isEmpty(data.getOriginal()) || TextUtils.isEmpty(data.getTranslated())) {
            return false;
        }
        return true;
    }

    /**
     * 更改翻译模式
     */
    public void switchMode() {
        // Flips between the two directions, updating the field, the label and the stored setting
        // together; any other mode value is left unchanged.
        switch (mode) {
            case CnToEn:
                mode = TranslateMode.EnToCn;
                switchText.setText("英译汉");
                TranslateSettings.setMode(TranslateMode.EnToCn);
                break;
            case EnToCn:
                mode = TranslateMode.CnToEn;
                switchText.setText("汉译英");
                TranslateSettings.setMode(TranslateMode.CnToEn);
                break;
        }
    }

}
