/*
 * Shows a short-lived, clickable toast as a PopupWindow. The Builder collects the tip text, the
 * action text and a click listener. Its show method builds a rounded black bar holding both
 * TextViews and hands it to a new InteractiveToast. That toast sizes the popup from the measured
 * content and places it centred near the bottom, using screen dimensions from ChannelManager; a
 * delayed dismissal is then posted on the main looper. dismiss tears down the content view and
 * drops the context.
 */
package com.iflytek.lingxisdk;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 *  Toast工具，支持点击
 */
public class InteractiveToast {
    
    /**
     * The Activity serves as the anchor source and as the context for dp conversion; dismiss sets
     * it to null.
     */
    private Context context;
    
    private PopupWindow popup;
    
    /**
     * Supplies the screen width and height used to position the popup in show.
     */
    private ChannelManager infoProvider = null;
    
    public static final class Builder {
        /**
         * Static and bound to the main looper, so every scheduled dismissal runs on the UI thread,
         * whichever thread called show.
         */
        private static Handler mainHandler = new Handler(Looper.getMainLooper());
        /**
         * Display time in milliseconds; no Builder setter changes it.
         */
        private int duration = 2500;
        private String toastTip;
        private String btnContent;
        private ToastClickListener onClickListener;
        private InteractiveToast toast;

        public Builder setToastTip(String toastTip) {
            this.toastTip = toastTip;
            return this;
        }
        
        public Builder setBtnContent(String btnContent) {
            this.btnContent = btnContent;
            return this;
        }
        
        public Builder setOnClickListener(
                ToastClickListener onClickListener) {
            this.onClickListener = onClickListener;
            return this;
        }

        /**
         * Each call builds a fresh toast and view. setToastView must run before show, because show
         * reads the popup width that setToastView measures.
         */
        public InteractiveToast show(Activity context) {
            toast = new InteractiveToast(context);
            
            LinearLayout layout = createContentView(context, toastTip,btnContent,onClickListener);
            toast.setToastView(layout);

            toast.show();
            scheduleDismiss(toast, duration);
            return toast;
        }

        /**
         * 设置计时，指定Toast显示时长后，消失
         * @param toast
         * @param duration
         */
        private static void scheduleDismiss(final InteractiveToast toast, int duration) {
            // Durations under 100 ms fall back to the 2500 ms default.
            if (duration < 100) duration = 2500;
            
            int cell = duration / 100;
            
            mainHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Skips toasts that other code has already dismissed; a failure while
                    // dismissing is logged rather than thrown on the main thread.
                    if (toast != null && toast.isShowing()) {
                        try {
                            toast.dismiss();
                        } catch (Exception e) {
                            ViaFlyLog.logException("InteractiveToast", "show() toast dismiss", e);
                        }
                    }
                }
            }, duration);
        }
    }

    /**
     * 创建内容view
     * @param context
     * @param toastTip
     * @param btnContent
     * @param onClickListener
     * @return
     */
    private static  LinearLayout createContentView(Context context, String toastTip,String btnContent,
            final ToastClickListener onClickListener){
        LinearLayout layout = new LinearLayout(context);
        WindowManager.LayoutParams vlp = new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT);
        layout.setLayoutParams(vlp);
        layout.setGravity(Gravity.CENTER);
        layout.setOrientation(LinearLayout.HORIZONTAL);

        // 设置圆角背景
        GradientDrawable shape = new GradientDrawable();
        shape.setCornerRadius(DensityUtils.dipToPx(context,4.0));
        shape.setColor(Color.parseColor("#000000"));
        layout.setBackgroundDrawable(shape);
        // Only horizontal padding is set; the bar's height comes from the fixed 45 dp popup height
        // set in the constructor.
        layout.setPadding(DensityUtils.dipToPx(context,15.0),0,DensityUtils.dipToPx(context,15.0),0);
        
        // 加内容TextView
        TextView  txtViewToastTip = new  TextView(context);
                // The click listener below reports the id of the view that was clicked, which is
                // the action text view, not this one; the action view gets no id here, so
                // listeners receive View.NO_ID.
                txtViewToastTip.setId(0x5F111111);
        txtViewToastTip.setText(toastTip);
        txtViewToastTip.setTextColor(Color.WHITE);
        txtViewToastTip.setTextSize(14);
                txtViewToastTip.setSingleLine();

        layout.addView(txtViewToastTip);
        
        TextView btnAction = new TextView(context);
        btnAction.setText(btnContent);
        btnAction.setTextColor(Color.parseColor("#2ca0fd"));
        btnAction.setTextSize(14);
        btnAction.setSingleLine();
        layout.addView(btnAction);
        
        btnAction.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick (View v) {

                // 响应点击事件
                int id = v.getId();

                // 通知点击事件
                onClickListener.onClick(id);
            }
        });
        return layout;
    }

    public InteractiveToast(Context context) {
        this.context = context;
        popup = new PopupWindow(context);
        // Height is fixed at 45 dp; the width is set later from the measured content in
        // setToastView.
        popup.setHeight(DensityUtils.dipToPx(context,45.0));
        popup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
                | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        popup.setBackgroundDrawable(null);        
        infoProvider = ChannelManager.getInstance(context.getApplicationContext());
    }
    
    public void setToastView(View view) {
        if (popup != null) {
            // Measuring the content before it is attached gives the width that the popup adopts.
            view.measure(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            int width = view.getMeasuredWidth();
            popup.setWidth(width);
            popup.setContentView(view);
        }
    }
    
    public boolean isShowing(){
        return popup!=null && popup.isShowing();
    }

    public void show(){
        if (popup != null) {
            ViaFlyLog.logInfo("InteractiveToast","show");
            
            try {
                // For an Activity, its decor view is the anchor; for any other context, the
                // popup's own content view is used.
                View anchor = context instanceof Activity
                        ? ((Activity) context).getWindow().getDecorView() : popup.getContentView();
                // x centres the popup, and y leaves a 75 dp gap between the popup's bottom and the
                // screen bottom. For example, a 1080x1920 screen, a 600x135 popup and a 225-pixel
                // gap give x = 240 and y = 1560.
                popup.showAtLocation(anchor, Gravity.NO_GRAVITY,
                        (infoProvider.getWidth() - popup.getWidth())/2, infoProvider.getHeight()
                       -popup.getHeight()-DensityUtils.dipToPx(context,75.0));
            } catch (Exception e) {
                ViaFlyLog.logWarn("InteractiveToast", "show toast failed", e);
            }
        }
    }
    
    public void dismiss(){
        if (popup != null) {
            ViaFlyLog.logInfo("InteractiveToast","dismiss");
            popup.dismiss();
            // After dismissal the content view is emptied and detached, and the context reference
            // is dropped below.
            View v = popup.getContentView();
            if (v != null && v instanceof ViewGroup) {
                ((ViewGroup) v).removeAllViewsInLayout();
            }
            popup.setContentView(null);
        }
        context = null;
    }

    /**
     * 点击监听
     *  
     */
    public interface ToastClickListener {
        /**
         * 按钮被点击
         */
        void onClick(int id);
    }
}
