/*
 * Shows a dialog whose content is sized to the shorter screen side and whose background container
 * holds a fixed drawable, with the container's height set to 17/25 of the display width. All view
 * lookup and sizing happens in onCreate, which runs when the dialog is first created or shown. The
 * close button reference stays null until then, so setCloseButtonListener needs the dialog to have
 * been created first.
 */
package com.jx.cmcc.ict.ibelieve.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.jx.cmcc.ict.ibelieve.R;

public class ServiceIllegalJDCHLastSixDialog extends Dialog {

    private ImageView bgImage;
    private RelativeLayout bgLayout;
    private RelativeLayout rootLayout;
    /**
     * Kept so onCreate can read resources and the window manager of the hosting activity.
     */
    private Activity activity;
    private Button closeButton = null;

    public ServiceIllegalJDCHLastSixDialog(Activity context) {
        super(context);
        this.activity = context;
    }

    public ServiceIllegalJDCHLastSixDialog(Activity context, int theme) {
        super(context, theme);
        this.activity = context;
    }

    protected ServiceIllegalJDCHLastSixDialog(Activity context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        this.activity = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        int screenWidth = ServiceIllegalJDCHLastSixDialog.getScreenWidth(getContext());
        int screenHeight = ServiceIllegalJDCHLastSixDialog.getScreenHeight(getContext());
        // Shorter side, so the content fits in both orientations: 1080x1920 and 1920x1080 both
        // give 1080.
        int size = (screenWidth <= screenHeight ? screenWidth : screenHeight);

        this.rootLayout = (RelativeLayout) LayoutInflater.from(this.getContext()).inflate(R.layout.dialog_service_illegal_jdc_last_six_layout, null);

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, LinearLayout.LayoutParams.WRAP_CONTENT);
        // Window features must be requested before setContentView, otherwise Android throws.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        setContentView(rootLayout, params);

        closeButton = (Button) this.rootLayout.findViewById(R.id.btn_close);

        bgLayout = (RelativeLayout) this.rootLayout.findViewById(R.id.bglayout);
        bgImage = (ImageView) this.rootLayout.findViewById(R.id.img_bg);

        bgImage.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.fdjh_last_six));
        WindowManager wm = activity.getWindowManager();
        Display display = wm.getDefaultDisplay();
        int width = display.getWidth();
        // Multiplying before dividing keeps precision under integer division: width 1080 gives
        // 18360 / 25 = 734 (734.4 truncated).
        int msg_height = width * 17 / 25;
        // The cast assumes bglayout sits inside a RelativeLayout; height and width are changed on
        // this params object in place.
        RelativeLayout.LayoutParams linearParams = (RelativeLayout.LayoutParams) bgLayout.getLayoutParams();
        linearParams.height = msg_height;
        linearParams.width = width;

    }

    /**
     * Reads widthPixels from the context's resource display metrics.
     */
    public static int getScreenWidth(Context ctx) {
        DisplayMetrics dm = new DisplayMetrics();
        return ctx.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context ctx) {
        DisplayMetrics dm = new DisplayMetrics();
        return ctx.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * Calling this before onCreate fails with a NullPointerException, because closeButton is still
     * null.
     */
    public void setCloseButtonListener(View.OnClickListener onClickListener) {
        closeButton.setOnClickListener(onClickListener);
    }

}
