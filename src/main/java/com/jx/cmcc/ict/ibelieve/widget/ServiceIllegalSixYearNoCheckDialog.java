package com.jx.cmcc.ict.ibelieve.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;

import com.jx.cmcc.ict.ibelieve.R;

/**
 * Tells that a car under six years old needs no yearly inspection; OK closes it.
 */
public class ServiceIllegalSixYearNoCheckDialog extends Dialog {

	public ServiceIllegalSixYearNoCheckDialog(Context context, int theme) {
		super(context, theme);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dialog_service_illegal_six_year);
		findViewById(R.id.btn_ok).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
	}
}
