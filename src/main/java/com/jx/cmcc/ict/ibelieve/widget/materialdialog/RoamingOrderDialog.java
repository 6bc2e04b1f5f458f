/*
 * Shows a confirm dialog with a title, HTML-formatted content and detail text, and OK and cancel
 * buttons. Unlike the sibling dialogs, it builds its view tree in onCreate, which runs the first
 * time the dialog is shown. Until then contentView is null, and every setter silently does
 * nothing. Callers therefore have to call show() before setting text and listeners. The dialog
 * stays cancelable, so back presses can still close it.
 */
package com.jx.cmcc.ict.ibelieve.widget.materialdialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Html;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jx.cmcc.ict.ibelieve.R;

public class RoamingOrderDialog extends Dialog {

	private Activity activity;
	private LinearLayout contentView;
	private Button okButton;
	private Button cancelButton;
	private TextView contentTextView;
	private TextView titleView;
	private TextView detailTextView;

	public RoamingOrderDialog(Activity context, int theme) {
		super(context, theme);
		activity = context;
	}

	protected RoamingOrderDialog(Activity context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
		super(context, cancelable, cancelListener);
		activity = context;
	}

	public RoamingOrderDialog(Activity context) {
		super(context);
		activity = context;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The width is 90% of the shorter screen side. For example, a 720×1280 screen gives
		// (int)(720 * 0.9f) = 648 px.
		int screenWidth = getScreenWidth(getContext());
		int screenHeight = getScreenHeight(getContext());
		int screenMinLength = 0;
		if (screenWidth <= screenHeight) {
			screenMinLength = screenWidth;
		} else {
			screenMinLength = screenHeight;
		}

		contentView = (LinearLayout) LayoutInflater.from(getContext()).inflate(R.layout.dialog_roaming_order, null);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams((int) (screenMinLength * 0.9f),
				LinearLayout.LayoutParams.WRAP_CONTENT);
		// requestFeature still works here because it runs before setContentView. Calling
		// super.onCreate first does not add content.
		this.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(contentView, params);
	}

	public static int getScreenWidth(Context ctx) {
		DisplayMetrics outMetrics = new DisplayMetrics();
		return ctx.getResources().getDisplayMetrics().widthPixels;
	}

	public static int getScreenHeight(Context ctx) {
		DisplayMetrics outMetrics = new DisplayMetrics();
		return ctx.getResources().getDisplayMetrics().heightPixels;
	}

	public void setCancelButtonListener(View.OnClickListener onClickListener) {
		if (contentView != null) {
			cancelButton = (Button) contentView.findViewById(R.id.btn_cancel);
			cancelButton.setOnClickListener(onClickListener);
		}
	}

	public void setOkButtonListener(View.OnClickListener onClickListener) {
		if (contentView != null) {
			okButton = (Button) contentView.findViewById(R.id.btn_ok);
			okButton.setOnClickListener(onClickListener);
		}
	}

	/**
	 * Changes only the label. Any click listener set on the same button stays in place.
	 */
	public void setOkButtonText(String text) {
		if (contentView != null) {
			okButton = (Button) contentView.findViewById(R.id.btn_ok);
			okButton.setText(text);
		}
	}

	public void setTitle(String title, int color) {
		if (contentView != null) {
			// Looked up through the dialog rather than contentView, which finds the same view once
			// setContentView has run. The title is plain text with a caller-chosen color.
			titleView = (TextView) findViewById(R.id.tv_title);
			titleView.setTextColor(color);
			titleView.setText(title);
		}
	}

	public void setContent(String content) {
		if (contentView != null) {
			contentTextView = (TextView) contentView.findViewById(R.id.tv_content);
			// Html.fromHtml lets the caller mark up parts of the message, so literal '<' and '&'
			// in the input are read as markup.
			contentTextView.setText(Html.fromHtml(content));
		}
	}

	/**
	 * Same as setContent but with a caller-chosen text color. The color is applied before the
	 * text, so the whole detail uses it unless the markup overrides it.
	 */
	public void setDetail(String detail, int color) {
		if (contentView != null) {
			detailTextView = (TextView) contentView.findViewById(R.id.tv_detail);
			detailTextView.setTextColor(color);
			detailTextView.setText(Html.fromHtml(detail));
		}
	}

}
