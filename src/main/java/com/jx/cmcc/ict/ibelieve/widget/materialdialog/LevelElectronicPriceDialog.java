/*
 * Shows a non-cancelable, title-less, full-width dialog from the dialog_level_electronic_price
 * layout, with one close image whose click behavior the caller supplies through
 * setDialogCloseButton after construction.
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

public class LevelElectronicPriceDialog extends Dialog {

	private LinearLayout rootLayout;
	private LayoutInflater inflater;
	private ImageView closeButton = null;

	public LevelElectronicPriceDialog(Context context) {

		super(context);
		inflater = LayoutInflater.from(getContext());

		rootLayout = (LinearLayout) inflater.inflate(
				R.layout.dialog_level_electronic_price, null);

		// Full width, with height fitted to the content.
		int width = LinearLayout.LayoutParams.MATCH_PARENT;
		int height = LinearLayout.LayoutParams.WRAP_CONTENT;
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(width, height);
		// Requested before setContentView, since window features cannot be added once content is
		// present.
		getWindow().requestFeature(Window.FEATURE_NO_TITLE);

		// Neither the back key nor an outside tap closes it; dismissal depends on the close
		// listener.
		setCancelable(false);

		setContentView(rootLayout, lp);
	}

	public LevelElectronicPriceDialog(Context context, int theme) {

		// Identical to the one-argument constructor except for the theme handed to Dialog.
		super(context, theme);
		inflater = LayoutInflater.from(getContext());

		rootLayout = (LinearLayout) inflater.inflate(
				R.layout.dialog_level_electronic_price, null);

		int width = LinearLayout.LayoutParams.MATCH_PARENT;
		int height = LinearLayout.LayoutParams.WRAP_CONTENT;
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(width, height);
		getWindow().requestFeature(Window.FEATURE_NO_TITLE);

		setCancelable(false);

		setContentView(rootLayout, lp);
	}

	/**
	 * Skips inflation, leaving rootLayout null; setDialogCloseButton therefore needs a dialog from
	 * a public constructor.
	 */
	protected LevelElectronicPriceDialog(Context context, boolean cancel,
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
		// Looked up on each call and used unchecked, so the layout must hold a btn_close image
		// view.
		closeButton =(ImageView)rootLayout.findViewById(R.id.btn_close);
		closeButton.setOnClickListener(click);
	}
}
