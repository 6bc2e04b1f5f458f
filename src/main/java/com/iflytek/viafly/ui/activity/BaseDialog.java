/*
 * An abstract activity base for dialog-styled screens. Its onCreate removes the title, gives the
 * window a white background with 10dp rounded corners, and creates a DialogView. It then calls
 * initViews and then initListeners, so both hooks see dialogView set, while subclass fields
 * assigned after super.onCreate are not yet set. contentEnabled is private and only initialized to
 * true, so this setup always runs.
 */
package com.iflytek.viafly.ui.activity;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import com.iflytek.lingxisdk.DensityUtils;
import com.iflytek.lingxisdk.ViaFlyLog;
import com.iflytek.viafly.ui.view.DialogView;

/**
 * 对话框基类
 */
public abstract class BaseDialog extends Activity implements View.OnClickListener {

    /**
     * Null until onCreate reaches the setup block; subclasses place it with setContentView inside
     * initViews.
     */
    public DialogView dialogView;
    private boolean contentEnabled = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ViaFlyLog.logInfo("BaseDialog", "------------->> onCreate()");
        if (isContentEnabled()) {
            // Must precede any content being set, which is why it runs before initViews, where
            // subclasses call setContentView.
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            GradientDrawable shape = new GradientDrawable();
            shape.setCornerRadius(DensityUtils.dipToPx(this, 10));
            shape.setColor(Color.parseColor("#FFFFFFFF"));
            getWindow().setBackgroundDrawable(shape);
            getWindow().setFormat(PixelFormat.RGBA_8888);
            dialogView = new DialogView(this);
            initViews();
            initListeners();
        }
    }

    public abstract void initViews();

    public abstract void initListeners();

    protected final boolean isContentEnabled() {
        return contentEnabled;
    }

    @Override
    protected void onResume() {
        super.onResume();
        ViaFlyLog.logInfo("BaseDialog", "onResume()");
    }

    @Override
    public void onPause() {
        super.onPause();
        ViaFlyLog.logInfo("BaseDialog", "onPause()");
    }
}
