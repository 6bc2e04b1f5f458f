package com.jx.cmcc.ict.ibelieve.widget;

import android.app.DatePickerDialog;
import android.content.Context;
import android.view.View;
import android.widget.DatePicker;

/**
 * A date picker dialog that asks for the year only: the month and day columns are hidden.
 */
public class YearPickerDialog extends DatePickerDialog {

	public YearPickerDialog(Context context, OnDateSetListener callBack, int year, int monthOfYear, int dayOfMonth) {
		super(context, callBack, year, monthOfYear, dayOfMonth);
		hideFields(getDatePicker(), "month", "day");
	}

	/** Hides the named spinner columns ("year", "month", "day") of a spinner-mode date picker. */
	static void hideFields(DatePicker picker, String... names) {
		for (String name : names) {
			int id = picker.getResources().getIdentifier(name, "id", "android");
			View field = id == 0 ? null : picker.findViewById(id);
			if (field != null) {
				field.setVisibility(View.GONE);
			}
		}
	}
}
