/*
 * Shows a title-less dialog, sized to a share of the screen width, whose layout and confirm button
 * are looked up by resource name through MResource. Pressing the button cancels the dialog and
 * then calls the OnSendClickListener, if one was given to the constructor or set later.
 */
package com.pelvotix.gtf.util;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

public final class SafaVerifyDialog extends Dialog {
    private Button confirmButton;//确定按钮
    private Context context;
    public OnSendClickListener mSendListener;
    private TextView titleView;
    private TextView messageView;
    private TextView hintView;
    /**
     * Share of screen width given to the window: on a 1080-pixel-wide screen it gets (int)(1080 *
     * 0.85) = 918 pixels.
     */
    private float widthRatio = (float) 0.85;//宽度比例
    public SafaVerifyDialog(Context context, OnSendClickListener l) {
        super(context);
        this.context = context;
        this.mSendListener = l;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setContentView, because Android rejects window features requested after
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(MResource.getIdByName(context, "layout", "safe_verfy_dialog_cyber_gtf"));
        confirmButton = (Button) findViewById(MResource.getIdByName(context, "id", "safe_dialog_btn_cyber_gtf"));
        getWindow().setLayout((int)(Pair.getScreenWidth(getContext()) * widthRatio), WindowManager.LayoutParams.WRAP_CONTENT);

        confirmButton.setOnClickListener(buttonClickListener);

    }

    /**
     * 点击按钮动作
     */
    private View.OnClickListener buttonClickListener = new View.OnClickListener() {
        public void onClick(View v) {
            // Cancelling first closes the dialog before the callback runs; the listener may be
            // null, so it is checked.
            cancel();
            if (mSendListener != null)
                mSendListener.onClick();
        }
    };

    public void setOnSendClickListener(OnSendClickListener l) {
        mSendListener = l;
    }

    /**
     * 自定义接口,按钮点击回调
     */
    public interface OnSendClickListener {
        void onClick();
    }
}
