/*
 * Shows an image notice in a title-less dialog sized from the screen width, with a close button, a
 * tappable image and an optional row that toggles a checkbox icon. All views are looked up in
 * onCreate, which runs when the dialog is first shown, so the setters do nothing if called
 * earlier. Callers read isChecked to learn the checkbox state.
 */
package com.jx.cmcc.ict.ibelieve.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.jx.cmcc.ict.ibelieve.R;
import com.jx.cmcc.ict.ibelieve.util.Util;

public class ImportantImageNoticeDialog extends Dialog {

    /**
     * Width-to-height ratio of the image area; the height is the width divided by this value. It
     * is static, so a change affects every dialog created afterwards.
     */
    public static float percent = 0.75f;

    private Activity activity;
    private LinearLayout contentLayout;
    private ImageView closeButton;
    private ImageView noticeImage;
    private LinearLayout imageLayout;
    private LinearLayout checkBoxLayout;
    private ImageView checkBoxImage;
    private boolean checked;
    private int checkBoxVisibility = View.VISIBLE;

    public ImportantImageNoticeDialog(Activity context) {
        super(context);
        activity = context;
    }

    public ImportantImageNoticeDialog(Activity context, int themeResId) {
        super(context, themeResId);
        activity = context;
    }

    /**
     * Takes a View visibility constant for the checkbox row. Only GONE also drops the extra height
     * reserved for the row.
     */
    public ImportantImageNoticeDialog(Activity context, int checkBoxVisability, int themeResId) {
        super(context, themeResId);
        activity = context;
        checkBoxVisibility = checkBoxVisability;
    }

    protected ImportantImageNoticeDialog(Activity context, boolean cancelable,
                                         DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        activity = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int widthPixels = getScreenWidth(getContext());
        getScreenHeight(getContext());

        contentLayout = (LinearLayout) LayoutInflater.from(getContext()).inflate(
            R.layout.dialog_important_image_notice, null);

        // The width is 90% of the screen and the height is the width divided by percent. A
        // 1080-pixel screen gives 972 by 1296, plus 45dp for the checkbox row unless it is GONE.
        int width = (int)(widthPixels * 0.9f);
        int height = (int)(width * (1.0f / percent));

        int margin = 45;
        if (checkBoxVisibility == View.GONE)
            margin = 0;

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width, Util.dip2px(activity, margin) + height);
        // requestFeature must come before setContentView, or the platform throws.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        setContentView(contentLayout, layoutParams);
        closeButton = (ImageView) contentLayout.findViewById(R.id.btn_close);
        noticeImage = (ImageView) contentLayout.findViewById(R.id.imageView);
        imageLayout = (LinearLayout) contentLayout.findViewById(R.id.ll_image);
        int padding = Util.dip2px(activity, 10.0f);
        // Horizontal padding is 10dp, and vertical padding is that value scaled by 1/percent. At 3
        // pixels per dp this gives 30 pixels at the sides and 40 at the top and bottom.
        imageLayout.setPadding(padding, (int)(padding * (1.0f / percent)),
            padding, (int)(padding * (1.0f / percent)));

        checkBoxLayout = (LinearLayout) contentLayout.findViewById(R.id.ll_checkbox);
        checkBoxLayout.setVisibility(checkBoxVisibility);
        // Each tap flips checked and swaps the icon to match. checkBoxImage is assigned below,
        // before any tap can arrive.
        checkBoxLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (checked == false) {
                    checkBoxImage.setImageResource(R.drawable.checkbox_sel_cyber_gtf);
                    checked = true;
                } else {
                    checkBoxImage.setImageResource(R.drawable.checkbox_item_cyber_gtf);
                    checked = false;
                }
            }
        });

        checkBoxImage = (ImageView) contentLayout.findViewById(R.id.iv_checkbox);
    }

    /**
     * Reads the width in pixels from the context's resources.
     */
    public static int getScreenWidth(Context ctx) {
        DisplayMetrics metrics = new DisplayMetrics();
        return ctx.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context ctx) {
        DisplayMetrics metrics = new DisplayMetrics();
        return ctx.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * Does nothing before onCreate, since the button has not been found yet.
     */
    public void setCloseButtonListener(View.OnClickListener onClickListener) {
        if (closeButton != null)
            closeButton.setOnClickListener(onClickListener);
    }

    public void setImageView(Bitmap bm) {
        if (noticeImage != null)
            noticeImage.setImageBitmap(bm);
    }

    public boolean isChecked() {
        return this.checked;
    }

    public void setOnImageClickListener(View.OnClickListener onClickListener) {
        if (noticeImage != null)
            noticeImage.setOnClickListener(onClickListener);
    }

}
