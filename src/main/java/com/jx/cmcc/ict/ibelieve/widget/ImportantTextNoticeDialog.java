/*
 * Shows a text notice with a title, body text, an optional detail link and a checkbox row, in a
 * title-less dialog about 90% as wide as the shorter screen side. Views are looked up in onCreate,
 * on the first show, so every setter checks for null and does nothing before then. The checkbox
 * row flips its icon and the checked flag on each tap, and callers read the flag through
 * isChecked.
 */
package com.jx.cmcc.ict.ibelieve.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jx.cmcc.ict.ibelieve.R;

public class ImportantTextNoticeDialog extends Dialog {

    private Activity activity;
    private LinearLayout contentLayout;
    private Button closeButton;
    private TextView titleView;
    private TextView contentView;
    private TextView detailView;
    private LinearLayout checkBoxLayout;
    private ImageView checkBoxImage;
    private boolean checked;

    public ImportantTextNoticeDialog(Activity context, int themeResId) {
        super(context, themeResId);
        activity = context;
    }

    protected ImportantTextNoticeDialog(Activity context, boolean cancelable,
                                        DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        activity = context;

    }

    public ImportantTextNoticeDialog(Activity context) {
        super(context);
        activity = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        int widthPixels = getScreenWidth(getContext());
        int heightPixels = getScreenHeight(getContext());
        // Uses the shorter side so that landscape does not widen the dialog. A 1920 by 1080 screen
        // gives 1080, so the dialog is 972 pixels wide with content height.
        int width = widthPixels >= heightPixels ? heightPixels : widthPixels;

        contentLayout = (LinearLayout) LayoutInflater.from(getContext()).inflate(
            R.layout.dialog_important_text_notice, null);

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams((int) (width * 0.9f), LinearLayout.LayoutParams.WRAP_CONTENT);
        // Must come before setContentView, or the platform throws.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        setContentView(contentLayout, layoutParams);
        closeButton = (Button) contentLayout.findViewById(R.id.btn_close);
        titleView = (TextView) contentLayout.findViewById(R.id.tv_title);
        contentView = (TextView) contentLayout.findViewById(R.id.tv_content);
        detailView = (TextView) contentLayout.findViewById(R.id.tv_detail);

        checkBoxLayout = (LinearLayout) contentLayout.findViewById(R.id.ll_checkbox);
        // Toggles checked and the icon. checkBoxImage is found below, before any tap can happen.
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

    public static int getScreenWidth(Context ctx) {
        DisplayMetrics metrics = new DisplayMetrics();
        return ctx.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context ctx) {
        DisplayMetrics metrics = new DisplayMetrics();
        return ctx.getResources().getDisplayMetrics().heightPixels;
    }

    public void setCloseButtonListener(View.OnClickListener onClickListener) {
        if (closeButton != null)
            closeButton.setOnClickListener(onClickListener);
    }

    /**
     * An overload for String, not an override. A String argument picks this method, which writes
     * into the layout's title view rather than the window title.
     */
    public void setTitle(String title) {
        if (titleView != null)
            titleView.setText(title);
    }

    public void setContent(String content) {
        if (contentView != null)
            contentView.setText(content);
    }

    /**
     * Showing the detail view is tied to giving it a listener. Without this call it keeps whatever
     * visibility the layout gives it.
     */
    public void setOnDetailClickListener(View.OnClickListener onClickListener) {
        if (detailView != null) {
            detailView.setVisibility(View.VISIBLE);
            detailView.setOnClickListener(onClickListener);
        }
    }

    public boolean isChecked() {
        return this.checked;
    }

    /**
     * Takes a View visibility constant; a call made before onCreate is lost.
     */
    public void showCheckBox(int visibility) {
        if (checkBoxLayout != null)
            checkBoxLayout.setVisibility(visibility);
    }
}
