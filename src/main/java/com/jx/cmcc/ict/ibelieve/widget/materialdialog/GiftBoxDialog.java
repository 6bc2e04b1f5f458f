/*
 * Shows a non-cancelable, title-less gift-box dialog from the dialog_gift_box layout, laid out to
 * fill the window. Callers fill it after construction: title and content text, a done button's
 * label and click handler, a close handler and the visibility of a gift-text image. Each setter
 * works on views found inside rootLayout. They do nothing for a dialog made with the protected
 * constructor, which never inflates the layout.
 */
package com.jx.cmcc.ict.ibelieve.widget.materialdialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.text.Html;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jx.cmcc.ict.ibelieve.R;

/**
 * 礼品盒
 */
@SuppressLint("InflateParams")
public class GiftBoxDialog extends Dialog {

    private LinearLayout rootLayout;
    private LayoutInflater inflater;
    private ImageView closeButton = null;
    private Button doneButton;
    private TextView titleText;
    private TextView contentText;
    private ImageView giftText;

    public GiftBoxDialog(Context context) {

        super(context);
        inflater = LayoutInflater.from(getContext());

        // 获取弹出层的根级布局
        rootLayout = (LinearLayout) inflater.inflate(R.layout.dialog_gift_box, null);
        // The root fills the dialog window.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        // Window features must be requested before setContentView adds the content.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);

        // Back key and outside touches do not close it; that is left to the listeners passed to
        // the button setters.
        setCancelable(false);

        setContentView(rootLayout, lp);
    }

    public GiftBoxDialog(Context context, int theme) {

        super(context, theme);
        inflater = LayoutInflater.from(getContext());

        // 获取弹出层的根级布局
        rootLayout = (LinearLayout) inflater.inflate(R.layout.dialog_gift_box, null);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);

        setCancelable(false);
        setContentView(rootLayout, lp);
    }

    protected GiftBoxDialog(Context context, boolean cancel, OnCancelListener cancelListener) {
        super(context, cancel, cancelListener);
    }

    public static int getScreenWidth(Context ctx) {
        DisplayMetrics config = new DisplayMetrics();
        return ctx.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context ctx) {
        DisplayMetrics config = new DisplayMetrics();
        return ctx.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * 设置dialog关闭按钮
     * @param click
     */
    public void setDialogCloseButton(View.OnClickListener click) {
        if (this.rootLayout != null) {
            this.closeButton = (ImageView) this.rootLayout.findViewById(R.id.btn_close);
            if (this.closeButton != null) {
                this.closeButton.setOnClickListener(click);
            }
        }
    }

    /**
     * 设置dialog确认按钮
     * @param doneTitle  按钮上显示文字
     * @param click 
     */
    public void setDialogDoneButton(String doneTitle, View.OnClickListener click) {
        if (this.rootLayout != null) {
            this.doneButton = (Button) rootLayout.findViewById(R.id.btn_done);
            if (this.doneButton != null) {
                this.doneButton.setOnClickListener(click);
                // The listener is attached before the label is set; both apply only if btn_done
                // exists.
                this.doneButton.setText(doneTitle);
            }
        }
    }

    /**
     * 设置dialog标题
     * @param title
     */
    public void setTitle(String title) {
        // This overloads Dialog.setTitle(CharSequence); a String argument binds here, writing into
        // tv_title, since the window title bar is removed.
        if (this.rootLayout != null) {
            this.titleText = (TextView) this.rootLayout.findViewById(R.id.tv_title);
            if (this.titleText != null) {
                // Forced visible on every call, whatever its state in the layout.
                this.titleText.setVisibility(View.VISIBLE);
                this.titleText.setText(title);
            }
        }
    }

    /**
     * 设置dialog的内容文字
     * @param content
     */
    public void setContent(String content) {
        if (this.rootLayout != null) {
            this.contentText = (TextView) this.rootLayout.findViewById(R.id.tv_content);
            if (this.contentText != null) {
                try {
                    // Content is parsed as HTML, so '<b>5</b> GB' shows a bold 5; if parsing
                    // throws, the raw string is shown instead.
                    this.contentText.setText(Html.fromHtml(content));
                } catch(Exception e) {
                    this.contentText.setText(content);
                }
            }
        }
    }
    
    /**
     * 设置提示语visibility属性
     * 
     * @param visibility
     */
    public void setGiftTextVisibility(int visibility) {
        // The image is looked up once and cached; later calls reuse it without touching
        // rootLayout.
        if (giftText == null) {
            if (this.rootLayout != null) {
                giftText = (ImageView) this.rootLayout.findViewById(R.id.iv_gift_text);
                // Relies on the layout containing iv_gift_text, as the found view is used without
                // a null check.
                giftText.setVisibility(visibility);
            }
        } else {
            giftText.setVisibility(visibility);
        }
    }

}
