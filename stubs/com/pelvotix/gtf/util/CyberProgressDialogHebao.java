/*
 * Stand-in for the counter-pay SDK's busy dialog (absent): a spinner with the message of the action
 * being run.
 */
package com.pelvotix.gtf.util;

import android.app.Dialog;
import android.content.Context;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public class CyberProgressDialogHebao extends Dialog {
	private final TextView msg;

	public CyberProgressDialogHebao(Context context) {
		super(context);
		LinearLayout root = new LinearLayout(context);
		root.setPadding(24, 24, 24, 24);
		root.addView(new ProgressBar(context));
		msg = new TextView(context);
		root.addView(msg);
		setContentView(root);
	}

	public void setDialogMsg(String text) {
		msg.setText(text);
	}
}
