/*
 * Shows a non-cancelable dialog with a title, a plain-text message and a close button. Its width
 * is 90% of the shorter screen side. Only the two-argument constructor inflates the layout and
 * sets it as content. Built any other way, contentView stays null, and the null checks make every
 * setter do nothing. Closing relies entirely on the listener the caller passes to
 * setDialogCloseButton.
 */
package com.jx.cmcc.ict.ibelieve.widget.materialdialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jx.cmcc.ict.ibelieve.R;

public class TextInformDialog extends Dialog {

	private LayoutInflater inflater;
	private FrameLayout contentView;
	private ImageView closeButton = null;
	private TextView contentTextView;
	private TextView titleView;

	public TextInformDialog(Context context) {
		super(context);
	}

	public TextInformDialog(Context context, int theme) {
		super(context, theme);
		// For example, 1080×2340 gives min 1080 and a width of (int)(1080 * 0.9f) = 972 px.
		int screenWidth = getScreenWidth(getContext());
		int screenHeight = getScreenHeight(getContext());
		int screenMinLength = 0;
		if (screenWidth <= screenHeight) {
			screenMinLength = screenWidth;
		} else {
			screenMinLength = screenHeight;
		}

		inflater = LayoutInflater.from(getContext());
		// The root of this layout is a FrameLayout. The LinearLayout params only give the window
		// its width and height.
		contentView = (FrameLayout) inflater.inflate(R.layout.dialog_text_inform, null);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams((int) (screenMinLength * 0.9f),
				LinearLayout.LayoutParams.WRAP_CONTENT);

		// Must run before setContentView, or the window throws.
		this.getWindow().requestFeature(Window.FEATURE_NO_TITLE);

		this.setCancelable(false);
		this.setContentView(contentView, params);
	}

	protected TextInformDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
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

	public void setDialogCloseButton(View.OnClickListener listener) {
		if (this.contentView != null) {
			this.closeButton = (ImageView) this.contentView.findViewById(R.id.btn_close);
			this.closeButton.setOnClickListener(listener);
		}
	}

	/**
	 * The text is set as is, without HTML parsing, unlike the roaming and space-expand dialogs.
	 */
	public void setContent(String content) {
		if (this.contentView != null) {
			this.contentTextView = (TextView) this.contentView.findViewById(R.id.tv_content);
			this.contentTextView.setText(content);
		}
	}

	public void setTitle(String title) {
		if (this.contentView != null) {
			this.titleView = (TextView) this.contentView.findViewById(R.id.tv_title);
			this.titleView.setText(title);
		}
	}

}
