/*
 * Shows a progress dialog whose content is the loading layout with a spinning LoadingView and a
 * line of text. The dialog is kept in a static field so that dismiss can close it, and only the
 * most recent one is tracked.
 */
package com.jx.cmcc.ict.ibelieve.util;

import android.app.ProgressDialog;
import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jx.cmcc.ict.ibelieve.R;

public class LoadingViewHandler {
	
	private static ProgressDialog dialog;

	public static ProgressDialog creteProgressDialog(Context context,String str) {
		dialog = new ProgressDialog(context);
		// show runs the dialog's setup and installs ProgressDialog's own layout, so the
		// setContentView call after it replaces that layout.
		dialog.show();
		dialog.setContentView(R.layout.layout_loading);
		LinearLayout root = (LinearLayout) dialog.findViewById(R.id.loading_layout);
		root.setGravity(Gravity.CENTER);
		LoadingView mLoadView = new LoadingView(context);
		mLoadView.setDrawableResId(R.drawable.icon_loading);
		root.addView(mLoadView);
		TextView alert = new TextView(context);
		alert.setText(str);
		root.addView(alert);
		return dialog;
	}

	public static void dismiss() {
		// creteProgressDialog must have been called first, or dialog is still null.
		dialog.dismiss();
	}
}
