/*
 * Shows a non-cancelable, title-less, full-width notice from the dialog_hebao_limit layout whose
 * only wired control is a close image. The public constructors set everything up; the caller then
 * supplies the close behavior through setDialogCloseButton.
 */
package com.jx.cmcc.ict.ibelieve.widget.materialdialog;

import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.jx.cmcc.ict.ibelieve.R;

/**
 * 和包限额提示dialog
 */
public class HebaoPayLimitDialog extends Dialog {

	private LinearLayout rootLayout;  // 弹出层的根布局
	private LayoutInflater inflater;
	private ImageView closeButton = null;        // 關閉按鈕
	
	
	public HebaoPayLimitDialog(Context context) {

		super(context);
		inflater = LayoutInflater.from(getContext());

		rootLayout = (LinearLayout) inflater.inflate(
				R.layout.dialog_hebao_limit, null);

		// Full width, with height fitted to the content.
		int width = LinearLayout.LayoutParams.MATCH_PARENT;
		int height = LinearLayout.LayoutParams.WRAP_CONTENT;
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(width, height);
		// Must precede setContentView, as the platform rejects window features requested after
		// content is set.
		getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		
		// The back key cannot close it, so the close listener is the way out, provided it
		// dismisses the dialog.
		setCancelable(false);

		setContentView(rootLayout, lp);
	}

	public HebaoPayLimitDialog(Context context, int theme) {

		// Same setup as the first constructor, applied over the given theme.
		super(context, theme);
		inflater = LayoutInflater.from(getContext());

		rootLayout = (LinearLayout) inflater.inflate(R.layout.dialog_hebao_limit, null);

		int width = LinearLayout.LayoutParams.MATCH_PARENT;
		int height = LinearLayout.LayoutParams.WRAP_CONTENT;
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(width, height);
		getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		
		setCancelable(false);

		setContentView(rootLayout, lp);
	}

	/**
	 * Inflates nothing and leaves rootLayout null, so setDialogCloseButton needs one of the public
	 * constructors.
	 */
	protected HebaoPayLimitDialog(Context context, boolean cancel, OnCancelListener cancelListener) {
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
	 * 设置弹出层关闭按钮事件
	 * 
	 * @param click 点击事件
	 */
	public void setDialogCloseButton(View.OnClickListener click) {
		// Looked up on each call; the layout must contain btn_close, as the result is used
		// unchecked.
		this.closeButton =(ImageView)this.rootLayout.findViewById(R.id.btn_close);
		this.closeButton.setOnClickListener(click);
	}
	
}
