/*
 * Shows a full-width, non-cancelable dialog that offers two payment choices and a close button.
 * Both public constructors inflate the same layout and set it as content. The caller then attaches
 * a click listener to each control through the three setters. The dialog never dismisses itself,
 * so the caller's listeners decide what each choice does and when the dialog closes.
 */
package com.jx.cmcc.ict.ibelieve.widget.materialdialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.jx.cmcc.ict.ibelieve.R;

public class PaySelectDialog extends Dialog {

	private LayoutInflater inflater;
	private LinearLayout contentView;
	private ImageView closeButton = null;
	private LinearLayout hePayButton = null;
	private LinearLayout weixinPayButton = null;

	public PaySelectDialog(Context context) {
		super(context);
		inflater = LayoutInflater.from(getContext());
		// The width is MATCH_PARENT here rather than a fraction of the screen, so the content
		// spans the whole width the window allows.
		contentView = (LinearLayout) inflater.inflate(R.layout.dialog_pay_water_electronic_gas, null);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);

		// This must come before setContentView, or the window throws. Since the dialog is not
		// cancelable, back presses and outside taps do not close it.
		this.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		this.setCancelable(false);
		this.setContentView(contentView, params);
	}

	public PaySelectDialog(Context context, int theme) {
		super(context, theme);
		inflater = LayoutInflater.from(getContext());
		contentView = (LinearLayout) inflater.inflate(R.layout.dialog_pay_water_electronic_gas, null);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);

		this.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		this.setCancelable(false);
		this.setContentView(contentView, params);
	}

	/**
	 * This constructor inflates nothing, so contentView stays null.
	 */
	protected PaySelectDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
		super(context, cancelable, cancelListener);
	}

	public static int getScreenWidth(Context ctx) {
		DisplayMetrics outMetrics = new DisplayMetrics();
		return ctx.getResources().getDisplayMetrics().widthPixels;
	}

	public static int getScreenHeight(Context ctx) {
		DisplayMetrics outMetrics = new DisplayMetrics();
		return ctx.getResources().getDisplayMetrics().heightPixels;
	}

	/**
	 * None of these setters checks for null, so they need a dialog built by one of the two public
	 * constructors. Each lookup happens on the call, and each call replaces any listener set
	 * before.
	 */
	public void setDialogCloseButton(View.OnClickListener listener) {
		this.closeButton = (ImageView) this.contentView.findViewById(R.id.btn_close);
		this.closeButton.setOnClickListener(listener);
	}

	public void setDialogHePackagePayButton(View.OnClickListener listener) {
		this.hePayButton = (LinearLayout) this.contentView.findViewById(R.id.btn_he_pay);
		this.hePayButton.setOnClickListener(listener);
	}

	public void setDialogWeixinPayButton(View.OnClickListener listener) {
		this.weixinPayButton = (LinearLayout) this.contentView.findViewById(R.id.btn_weixin_pay);
		this.weixinPayButton.setOnClickListener(listener);
	}

}
