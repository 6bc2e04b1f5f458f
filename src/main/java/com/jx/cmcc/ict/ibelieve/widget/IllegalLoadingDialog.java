package com.jx.cmcc.ict.ibelieve.widget;

import android.app.Dialog;
import android.content.Context;

import com.jx.cmcc.ict.ibelieve.R;

/**
 * Loading dialog of the violation screens: a spinner and "loading", not cancelable by default.
 */
public class IllegalLoadingDialog {

	public static Dialog createLoadingDialog(Context context) {
		Dialog dialog = new Dialog(context, R.style.dialog);
		dialog.setContentView(R.layout.dialog_illegal_loading);
		dialog.setCancelable(false);
		return dialog;
	}
}
