/*
 * Shows a confirm dialog with a title, HTML-formatted content and detail text, and optional OK and
 * cancel buttons. The view tree is built in onCreate, so contentView is null until the dialog is
 * first shown, and every setter before show() does nothing. The button setters make each button
 * visible only when a listener is given. They also reveal the divider between the buttons once
 * both exist, so a dialog with only one button shows no divider. Title, content and detail each
 * take a caller-chosen text color.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jx.cmcc.ict.ibelieve.R;

public class SpaceExpandConfirmDialog extends Dialog {

	private Activity activity;
	private LinearLayout contentView;
	private Button okButton;
	private Button cancelButton;
	private View dividerView;
	private LinearLayout buttonLayout;
	private TextView contentTextView;
	private TextView titleView;
	private TextView detailTextView;
	private ImageView closeButton;
	private boolean expandFlag;

	public SpaceExpandConfirmDialog(Activity context, int theme) {
		super(context, theme);
		activity = context;
	}

	protected SpaceExpandConfirmDialog(Activity context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
		super(context, cancelable, cancelListener);
		activity = context;
	}

	public SpaceExpandConfirmDialog(Activity context) {
		super(context);
		activity = context;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The width is 90% of the shorter screen side, whatever the orientation. For example,
		// 1920×1080 in landscape gives (int)(1080 * 0.9f) = 972 px.
		int screenWidth = getScreenWidth(getContext());
		int screenHeight = getScreenHeight(getContext());
		int screenMinLength = 0;
		if (screenWidth <= screenHeight) {
			screenMinLength = screenWidth;
		} else {
			screenMinLength = screenHeight;
		}

		contentView = (LinearLayout) LayoutInflater.from(getContext()).inflate(R.layout.dialog_expand_space_confirm, null);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams((int) (screenMinLength * 0.9f),
				LinearLayout.LayoutParams.WRAP_CONTENT);
		// This has to precede setContentView, or the window throws.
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
			// The button becomes visible only here, so a dialog that never receives a cancel
			// listener keeps whatever default visibility the layout gives it.
			cancelButton.setVisibility(View.VISIBLE);
			cancelButton.setOnClickListener(onClickListener);

			// The divider is shown by whichever button setter runs second. Calling the same setter
			// twice never shows it on its own.
			if (okButton != null) {
				dividerView = findViewById(R.id.btn_divider);
				dividerView.setVisibility(View.VISIBLE);
			}
		}
	}

	public void setOkButtonListener(View.OnClickListener onClickListener) {
		if (contentView != null) {
			okButton = (Button) contentView.findViewById(R.id.btn_ok);
			okButton.setVisibility(View.VISIBLE);
			okButton.setOnClickListener(onClickListener);

			if (cancelButton != null) {
				dividerView = findViewById(R.id.btn_divider);
				dividerView.setVisibility(View.VISIBLE);
			}
		}
	}

	public void setTitle(String title, int color) {
		if (contentView != null) {
			// Looked up through the dialog rather than contentView, which finds the same view once
			// setContentView has run.
			titleView = (TextView) findViewById(R.id.tv_title);
			titleView.setTextColor(color);
			titleView.setText(title);
		}
	}

	/**
	 * Unlike setDetail, the content color applies to the whole text. Both strings go through
	 * Html.fromHtml, so any markup in them is rendered.
	 */
	public void setContent(String content, int color) {
		if (contentView != null) {
			contentTextView = (TextView) contentView.findViewById(R.id.tv_content);
			contentTextView.setTextColor(color);
			contentTextView.setText(Html.fromHtml(content));
		}
	}

	public void setDetail(String detail, int color) {
		if (contentView != null) {
			detailTextView = (TextView) contentView.findViewById(R.id.tv_detail);
			detailTextView.setTextColor(color);
			detailTextView.setText(Html.fromHtml(detail));
		}
	}

}
