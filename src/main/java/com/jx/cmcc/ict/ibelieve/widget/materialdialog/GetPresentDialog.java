/*
 * Shows a full-screen, non-cancelable gift notice from the dialog_preferential_present layout,
 * whose cloud and balloon images float up and down in endless loops started during construction.
 * After building it, callers fill in the gift name and date and attach click handlers to the
 * close, view-gift, xunyao and prize-image views, or reach the inner RelativeLayout through
 * getLayout(). Each setter looks its view up again on every call. It silently skips a view that is
 * missing, and skips everything when rootLayout is null, which is the case after the protected
 * constructor.
 */
package com.jx.cmcc.ict.ibelieve.widget.materialdialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.BounceInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jx.cmcc.ict.ibelieve.R;

/**
 * 领取礼品弹出层
 */
@SuppressLint("InflateParams")
public class GetPresentDialog extends Dialog {

    private LinearLayout rootLayout;           // 彈出層的根布局
    private LayoutInflater inflater;
    private ImageView closeButton    = null;   // 关闭按钮
    private ImageView lookupButton;            // 查看礼品按钮
    private ImageView xunyaoButton;            // 寻摇按钮
    private TextView nameText;                 // 品名
    private TextView dateText;                 // 时间
    private ImageView prizeImage     = null;   // 弹出的礼品图片
    private RelativeLayout contentLayout;      // 包裹彈出层布局（根布局）的布局

    private ImageView yunBackground;           // 弹出层背景云
    private ImageView balloon;                 // 弹出层热气球
    private ImageView yunLeft;                 // 弹出层左下角小云
    private ImageView yunRight;                // 弹出层右上角小云

    public GetPresentDialog(Context context) {

        super(context);

        // 获取弹出层的根级容器布局
        inflater = LayoutInflater.from(getContext());
        rootLayout = (LinearLayout) inflater.inflate(R.layout.dialog_preferential_present, null);
        // Kept in contentLayout so getLayout() can hand callers the layout around the visible
        // panel.
        contentLayout = (RelativeLayout) rootLayout.findViewById(R.id.layout);

        // 设置弹出层的布局参数---充满整个屏幕
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(getScreenWidth(context), getScreenHeight(context));
        // Must come before setContentView; requesting a window feature after content is added
        // throws.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        // Back key and outside touches are ignored; closing relies on the listener set through
        // setDialogCloseButton.
        setCancelable(false);
        // The animated views are found through rootLayout itself, so the animations can start
        // before the layout is attached as the content view.
        startFloatingAnimations();
        setContentView(rootLayout, lp);
    }

    public GetPresentDialog(Context context, int theme) {

        super(context, theme);

        // 获取弹出层的根级容器布局
        inflater = LayoutInflater.from(getContext());
        rootLayout = (LinearLayout) inflater.inflate(
                R.layout.dialog_preferential_present, null);
        contentLayout = (RelativeLayout) rootLayout.findViewById(R.id.layout);

        // 设置弹出层的布局参数---充满整个屏幕
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(getScreenWidth(context),
                getScreenHeight(context));
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        setCancelable(false);
        
        startFloatingAnimations();
        setContentView(rootLayout, lp);
    }

    protected GetPresentDialog(Context context, boolean cancel, OnCancelListener cancelListener) {
        super(context, cancel, cancelListener);
    }

    /**
     * 获取屏幕宽
     *
     * @param ctx
     * @return
     */
    public static int getScreenWidth(Context ctx) {
        DisplayMetrics config = new DisplayMetrics();
        return ctx.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * 获取屏幕高
     *
     * @param ctx
     * @return
     */
    public static int getScreenHeight(Context ctx) {
        DisplayMetrics config = new DisplayMetrics();
        return ctx.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * 获取包裹彈出层布局的根布局
     * 
     * @return
     */
    public RelativeLayout getLayout() {
        // Returns null for a dialog made with the protected constructor.
        return this.contentLayout;
    }

    /**
     * 设置dialog关闭按钮
     * 
     * @param click
     */
    public void setDialogCloseButton(View.OnClickListener click) {
        if (this.rootLayout != null) {
            // Looked up on every call rather than cached; a layout without btn_close leaves the
            // listener unset.
            closeButton = (ImageView) this.rootLayout.findViewById(R.id.btn_close);
            if (closeButton != null) {
                closeButton.setOnClickListener(click);
            }
        }
    }

    /**
     * 设置彈出层查看礼品的按钮
     * 
     * @param click
     */
    public void setDialogLookUpPresent(View.OnClickListener click) {
        if (this.rootLayout != null) {
            this.lookupButton = (ImageView) this.rootLayout.findViewById(R.id.btn_lookup_present);
            if (this.lookupButton != null) {
                this.lookupButton.setOnClickListener(click);
            }
        }
    }
    
    /**
     * 设置彈出层寻摇按钮事件
     * 
     * @param click
     */
    public void setDialogXuanYao(View.OnClickListener click) {
        if (this.rootLayout != null) {
            this.xunyaoButton = (ImageView) this.rootLayout.findViewById(R.id.btn_xunyao);
            if (this.xunyaoButton != null) {
                this.xunyaoButton.setOnClickListener(click);
            }
        }
    }

    /**
     * 设置礼品赠送提醒弹出层中部的礼品点击事件
     * 
     * @param click
     */
    public void setDialogPrizeClick(View.OnClickListener click) {
        if (this.rootLayout != null) {
            this.prizeImage = (ImageView) this.rootLayout.findViewById(R.id.img_bg_dialog);
            if (this.prizeImage != null) {
                this.prizeImage.setOnClickListener(click);
            }
        }
    }

    /**
     * 设置礼品名称和日期
     * @param name
     * @param date
     */
    public void setDialogPresentData(String name, String date) {

        if (this.rootLayout != null) {
            // Each text is set only if its view exists; a missing one does not stop the other from
            // being filled in.
            this.nameText = (TextView) this.rootLayout.findViewById(R.id.tv_name);
            this.dateText = (TextView) this.rootLayout.findViewById(R.id.tv_date);
            if (this.nameText != null) {
                this.nameText.setText(name);
            }

            if (this.dateText != null) {
                this.dateText.setText(date);
            }
        }
    }
    
    /**
     * 启动弹出层内容浮动动画
     */
    private void startFloatingAnimations() {
        
        // 获取需要做动画的视图
        this.yunBackground = (ImageView)this.rootLayout.findViewById(R.id.iv_yun_background);
        // The layout must contain all four image views, since each is animated below without a
        // null check.
        this.balloon = (ImageView)this.rootLayout.findViewById(R.id.iv_balloon);
        this.yunLeft = (ImageView)this.rootLayout.findViewById(R.id.iv_yun_left);
        this.yunRight = (ImageView)this.rootLayout.findViewById(R.id.iv_yun_right);
        
        // 定义平移移动动画
        TranslateAnimation yunBackAnimation = new TranslateAnimation(0.0f, 0.0f, 50.0f, 80.0f);
        // Offsets are pixels relative to the view's laid-out position: x stays 0 while y runs from
        // 50 to 80, a 30-pixel drop over 5000 ms.
        yunBackAnimation.setDuration(5000);
        yunBackAnimation.setRepeatCount(Animation.INFINITE);     // 设置无限重复
        yunBackAnimation.setRepeatMode(Animation.REVERSE);       // 执行完反向执行（从当前的地方回到 过来的位置）
        // Because reverse mode plays the same curve backwards, the bouncing always happens near
        // the 80-pixel end.
        yunBackAnimation.setInterpolator(new BounceInterpolator());
        this.yunBackground.setAnimation(yunBackAnimation);
        // setAnimation only attaches the animation; start() marks it to begin on the next drawn
        // frame.
        yunBackAnimation.start();
        
        // 定义平移移动动画
        TranslateAnimation balloonAnimation = new TranslateAnimation(0.0f, 0.0f, 50.0f, 80.0f);
        // A 3000 ms period, shorter than the clouds' 5000 and 4000 ms, keeps the balloon drifting
        // out of step with them.
        balloonAnimation.setDuration(3000);
        balloonAnimation.setRepeatCount(Animation.INFINITE);     // 设置无限重复
        balloonAnimation.setRepeatMode(Animation.REVERSE);       // 执行完反向执行（从当前的地方回到 过来的位置）
        balloonAnimation.setInterpolator(new BounceInterpolator());
        this.balloon.setAnimation(balloonAnimation);
        balloonAnimation.start();
        
        // 定义平移移动动画
        TranslateAnimation leftYunAnimation = new TranslateAnimation(0.0f, 0.0f, 30.0f, 80.0f);
        // The left cloud travels farther, from 30 to 80 pixels, a 50-pixel swing over 4000 ms.
        leftYunAnimation.setDuration(4000);
        leftYunAnimation.setRepeatCount(Animation.INFINITE);     // 设置无限重复
        leftYunAnimation.setRepeatMode(Animation.REVERSE);       // 执行完反向执行（从当前的地方回到 过来的位置）
        leftYunAnimation.setInterpolator(new BounceInterpolator());
        this.yunLeft.setAnimation(leftYunAnimation);
        leftYunAnimation.start();
        
        // 定义平移移动动画
        TranslateAnimation rightYunAnimation = new TranslateAnimation(0.0f, 0.0f, 20.0f, 50.0f);
        // The right cloud moves 30 pixels, from 20 to 50, over the same 4000 ms as the left one,
        // so both share a period but not a range.
        rightYunAnimation.setDuration(4000);
        rightYunAnimation.setRepeatCount(Animation.INFINITE);     // 设置无限重复
        rightYunAnimation.setRepeatMode(Animation.REVERSE);       // 执行完反向执行（从当前的地方回到 过来的位置）
        rightYunAnimation.setInterpolator(new BounceInterpolator());
        this.yunRight.setAnimation(rightYunAnimation);
        rightYunAnimation.start();
    }

}
