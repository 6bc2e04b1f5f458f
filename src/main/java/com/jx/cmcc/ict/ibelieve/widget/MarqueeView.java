/*
 * Shows a rotating list of one-line notices inside a ViewFlipper, where each notice is a map whose
 * "text", "url" and "title" entries drive what is shown and what a tap does. Styling is read once
 * from XML attributes in init. startWithText waits for the first layout to learn the width, cuts
 * the text into width-sized pieces and appends them to the shared notices list, while
 * startWithList replaces that list. Both end in start, which rebuilds one TextView per entry and
 * flips only when there is more than one.
 */
package com.jx.cmcc.ict.ibelieve.widget;

import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.jx.cmcc.ict.ibelieve.R;
import com.jx.cmcc.ict.ibelieve.activity.WebViewActivity;
import com.jx.cmcc.ict.ibelieve.util.DensityUtil;
import com.jx.cmcc.ict.ibelieve.util.Util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 文字轮播
 */
public class MarqueeView extends ViewFlipper {

    private Context context;
    /**
     * Shared by the split step, start and the getter and setter. startWithText appends to it, so
     * repeated calls pile up pieces instead of replacing earlier ones.
     */
    private List<HashMap<String, String>> notices;
    /**
     * True only when the duration attribute is present. Otherwise the anim resources keep their
     * own durations.
     */
    private boolean customDuration = false;
    private int flipInterval = 2000;
    private int animDuration = 500;
    /**
     * Held in sp. It serves both as the TextView size and as the assumed dp width of one character
     * when splitting.
     */
    private int textSize = 14;
    private int textColor = Color.WHITE;

    public MarqueeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    private void init(Context context, AttributeSet attrs, int defStyle) {
        this.context = context;
        if (notices == null) {
            notices = new ArrayList<HashMap<String, String>>();
        }
        // Any attribute missing from XML keeps the field default passed as the fallback in the
        // reads below.
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.MarqueeViewStyle, defStyle, 0);
        //属性下标：0 轮播间隔，1 动画时长，2 文字大小，3 文字颜色
        flipInterval = typedArray.getInteger(R.styleable.MarqueeViewStyle_mvFlipInterval, flipInterval);
        customDuration = typedArray.hasValue(R.styleable.MarqueeViewStyle_mvSlideDuration);
        animDuration = typedArray.getInteger(R.styleable.MarqueeViewStyle_mvSlideDuration, animDuration);
        if (typedArray.hasValue(R.styleable.MarqueeViewStyle_mvTextSize)) {
            textSize = (int) typedArray.getDimension(R.styleable.MarqueeViewStyle_mvTextSize, textSize);
            //将px转换成sp，防止文字大小根据系统字体大小调节而变化
            textSize = DensityUtil.px2sp(context, textSize);
        }
        textColor = typedArray.getColor(R.styleable.MarqueeViewStyle_mvTextTint, textColor);
        // Must come after every read, because a recycled TypedArray can no longer be used.
        typedArray.recycle();
        setFlipInterval(flipInterval);
        Animation animIn = AnimationUtils.loadAnimation(context, R.anim.anim_marquee_in);
        if (customDuration) {
            animIn.setDuration(animDuration);
        }
        setInAnimation(animIn);
        Animation animOut = AnimationUtils.loadAnimation(context, R.anim.anim_marquee_out);
        if (customDuration) {
            animOut.setDuration(animDuration);
        }
        setOutAnimation(animOut);
    }

    /**
     * 设置跑马灯内容
     * @param notice
     */
    public void startWithText(final HashMap<String, String> notice) {
        // Empty or missing text adds nothing and never calls start, so the flipper stays as it
        // was.
        if (!TextUtils.isEmpty(notice.get("text"))) {
            //宽度需要在布局加载完之后才能获取，提前无法获取宽度
            getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // Removing the listener first means each call splits and adds the notice once,
                    // not again on every later layout pass.
                    getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    splitAndAddNotice(notice, getWidth());
                }
            });
        }
    }

    /**
     * 设置跑马灯内容
     * @param notices
     */
    public void startWithList(List<HashMap<String, String>> notices) {
        setNotices(notices);
        start();
    }

    /**
     * 根据view的宽度分割文字
     * @param notice
     */
    private void splitAndAddNotice(HashMap<String, String> notice, int viewWidth) {
        int noticeLength = notice.get("text").length();
        //获取每行内容的大概字数
        //进行px到dp间的转换，防止比较的时候因格式问题导致比较结果出错
        int dpW = DensityUtil.px2dip(context, viewWidth);
        // Characters per piece, floored at 1 so the slicing below never divides by zero. For
        // example, 300dp wide at size 14 gives 21.
        int limit = Math.max(1, dpW / textSize);
        // A zero width throws rather than silently producing one-character pieces.
        if (dpW == 0) {
            throw new RuntimeException("Please set MarqueeView width !");
        }
        if (noticeLength <= limit) {
            notices.add(notice);
        } else {
            // This is the ceiling of length / limit. With 50 characters and a limit of 21 it gives
            // 3 pieces covering 0–21, 21–42 and 42–50, with the last end clamped by the next line.
            int size = noticeLength / limit + (noticeLength % limit != 0 ? 1 : 0);
            for (int i = 0; i < size; i++) {
                int startIndex = i * limit;
                int endIndex = (i + 1) * limit >= noticeLength ? noticeLength : (i + 1) * limit;
                // Each piece is a new map carrying the same url and title, so tapping any slice
                // opens the same page.
                HashMap<String, String> notice_bak = new HashMap<String, String>();
                notice_bak.put("text", notice.get("text").substring(startIndex, endIndex));
                notice_bak.put("url", notice.get("url"));
                notice_bak.put("title", notice.get("title"));
                notices.add(notice_bak);
            }
        }
        // Rebuilds views from the whole list, including pieces added by earlier calls.
        start();
    }

    /**
     * 开始轮播
     * @return 轮播是否开启
     */
    public boolean start() {
        // Returns false only for a null or empty list, and in that case the existing child views
        // are left in place.
        boolean isOk = true;
        if (notices == null || notices.size() == 0) {
            isOk = false;
        } else {
            // Clears the old TextViews so each entry appears exactly once when start runs again.
            removeAllViews();
            //循环添加公告到container
            for (HashMap<String, String> notice : notices) {
                addView(createNoticeView(notice));
            }
            //如果有1条以上，则轮播
            if (notices.size() > 1) {
                // A single entry is shown without flipping.
                startFlipping();
            }
        }
        return isOk;
    }

    /**
     * 创建单个公告文本
     * @param notice
     * @return 一条公告的文本
     */
    private TextView createNoticeView(final HashMap<String, String> notice) {
        TextView tv = new TextView(context);
        tv.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        tv.setText(notice.get("text"));
        tv.setTextColor(textColor);
        //设置省略样式为"..."
        tv.setEllipsize(TextUtils.TruncateAt.END);
        tv.setLines(1);
        // The one-argument setTextSize takes sp, which matches the unit textSize was converted to.
        tv.setTextSize(textSize);
        tv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty url makes the notice do nothing on tap. Otherwise the tap is logged and
                // the title and url are passed to WebViewActivity in a Bundle.
                if(!notice.get("url").equals("")) {
                    Util.uploadLog(context, "ClickEvent", "8", "sectiontype103",  "");
                    Bundle bundle = new Bundle();
                    bundle.putString("title", notice.get("title"));
                    bundle.putString("url", notice.get("url"));
                    context.startActivity(new Intent().setClass(context, WebViewActivity.class).putExtras(bundle));
                }
            }
        });
        return tv;
    }

    public List<HashMap<String, String>> getNotices() {
        return notices;
    }

    /**
     * Swaps the list reference without rebuilding views, so call start to show the new contents.
     */
    public void setNotices(List<HashMap<String, String>> notices) {
        this.notices = notices;
    }

}
