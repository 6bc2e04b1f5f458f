/*
 * Shows a non-cancelable, title-less dialog from the dialog_birthday layout, sized from the
 * screen's pixel metrics by the themed constructor. Callers then attach click listeners to the
 * close button, OK button and image, or change the OK button's background. Each setter looks its
 * view up once and reuses it afterwards. Only the themed constructor inflates the layout; with the
 * other two, rootLayout stays null and every setter does nothing.
 */
package com.jx.cmcc.ict.ibelieve.widget.materialdialog;

import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.jx.cmcc.ict.ibelieve.R;

/**
 * 生日提醒
 */
public class BirthdayDialog extends Dialog {

	private FrameLayout rootLayout;
	private LayoutInflater inflater;
	private ImageView closeButton = null;
	private ImageButton okButton;
	private ImageView image;
	
	
	
	public BirthdayDialog(Context context) {
		super(context);
	}

	public BirthdayDialog(Context context, int theme) {

		super(context, theme);
		inflater = LayoutInflater.from(getContext());

		rootLayout = (FrameLayout) inflater.inflate(
				R.layout.dialog_birthday, null);

		int width = getScreenWidth(getContext());
		int height = getScreenHeight(getContext());

		// Width is 85% of the shorter screen side and height 85% of the full height: on a
		// 1080x1920 screen, w = 918 and h = 1632.
		int w = width <= height ? width : height;
		w = (int) (w * 0.85f);
		int h = height;
		h = (int) (h * 0.85f);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(w, h);
		// The no-title feature must be requested before setContentView, or the platform throws.
		getWindow().requestFeature(Window.FEATURE_NO_TITLE);

		// Neither the back key nor an outside touch dismisses it; closing depends on the listeners
		// given to the setters.
		setCancelable(false);

		setContentView(rootLayout, lp);
	}


	protected BirthdayDialog(Context context, boolean cancel,
			OnCancelListener cancelListener) {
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
	 * 
	 * @param click
	 */
	public void setDialogCloseButton(View.OnClickListener click) {
		if (rootLayout != null) {
			if (closeButton == null) {
				closeButton = (ImageView) rootLayout.findViewById(R.id.btn_close);
			}
			closeButton.setOnClickListener(click);
		}
	}
	
	/**
	 * 设置按钮的点击事件
	 * @param listener
	 */
	public void setOnOkBtnClickListener(View.OnClickListener listener){
		if(rootLayout != null){
			if(okButton == null){
				// Unlike the close button, this lookup goes through the dialog's window, which
				// holds rootLayout once setContentView has run.
				okButton = (ImageButton)findViewById(R.id.btn_ok);
			}
			okButton.setOnClickListener(listener);
		}
	}
	
	/**
	 * 设置图片点击事件
	 * @param listener
	 */
	public void setOnImageClickListener(View.OnClickListener listener){
		if(rootLayout != null){
			if(image == null){
				image = (ImageView)findViewById(R.id.iv_img);
			}
			image.setOnClickListener(listener);
		}
	}
	
	/**
	 * 设置按钮的背景图片
	 * @param resId
	 */
	public void setOkBtnackground(int resId){
		if(rootLayout != null){
			if(okButton == null){
				okButton = (ImageButton)findViewById(R.id.btn_ok);
			}
			okButton.setBackgroundResource(resId);
		}
	}
	

}
