package com.jx.cmcc.ict.ibelieve.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.jx.cmcc.ict.ibelieve.R;

/**
 * Shows where the penalty number is printed on the penalty notice.
 */
public class ServiceIllegalPunishNumberDialog extends Dialog {

	public ServiceIllegalPunishNumberDialog(Context context, int theme) {
		super(context, theme);
		setContentView(R.layout.dialog_illegal_punish_number);
	}

	public void setCloseButtonListener(View.OnClickListener listener) {
		findViewById(R.id.btn_close).setOnClickListener(listener);
	}
}
