package com.jx.cmcc.ict.ibelieve.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.jx.cmcc.ict.ibelieve.R;

/**
 * Tells the owner of a car younger than six years that it needs no inspection at a station.
 */
public class ServiceIllegalSixYearNoCheckDialog extends Dialog {

	public ServiceIllegalSixYearNoCheckDialog(Context context, int theme) {
		super(context, theme);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_illegal_six_year_no_check);
		findViewById(R.id.btn_close).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
	}
}
