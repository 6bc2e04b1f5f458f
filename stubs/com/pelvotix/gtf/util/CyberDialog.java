/*
 * Stand-in for the counter-pay SDK's message dialog (absent): icon, title and message over an OK and a
 * Cancel button that call the given callbacks; setOnlyBt() leaves only OK. Built in code, so it needs
 * no layout of its own.
 */
package com.pelvotix.gtf.util;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class CyberDialog extends Dialog {
	private final ImageView icon;
	private final TextView title;
	private final TextView msg;
	private final Button cancel;

	public CyberDialog(Context context, int theme, final CyberDialogBtOkInterface ok,
			final CyberDialogBtCancelInterface onCancel) {
		super(context, theme);
		LinearLayout root = new LinearLayout(context);
		root.setOrientation(LinearLayout.VERTICAL);
		root.setPadding(24, 24, 24, 24);
		icon = new ImageView(context);
		title = new TextView(context);
		msg = new TextView(context);
		LinearLayout buttons = new LinearLayout(context);
		Button okButton = new Button(context);
		okButton.setText("OK");
		cancel = new Button(context);
		cancel.setText("Cancel");
		okButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (ok != null) {
					ok.btOkListener();
				}
			}
		});
		cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (onCancel != null) {
					onCancel.cancelBtListner();
				}
			}
		});
		buttons.addView(okButton);
		buttons.addView(cancel);
		root.addView(icon);
		root.addView(title);
		root.addView(msg);
		root.addView(buttons);
		setContentView(root);
	}

	public void setIcon(int resId) {
		if (resId != 0) {
			icon.setImageResource(resId);
		}
	}

	@Override
	public void setTitle(CharSequence text) {
		title.setText(text);
	}

	public void setMsg(String text) {
		msg.setText(text);
	}

	public String getMsg() {
		return msg.getText().toString();
	}

	public void setOnlyBt() {
		cancel.setVisibility(View.GONE);
	}
}
