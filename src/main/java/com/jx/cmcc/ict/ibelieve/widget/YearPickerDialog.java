package com.jx.cmcc.ict.ibelieve.widget;

import android.app.DatePickerDialog;
import android.content.Context;

/**
 * Date picker dialog that asks for a year only: the month and day columns are hidden.
 */
public class YearPickerDialog extends DatePickerDialog {

	public YearPickerDialog(Context context, OnDateSetListener listener, int year, int monthOfYear, int dayOfMonth) {
		super(context, listener, year, monthOfYear, dayOfMonth);
		setTitle(String.valueOf(year));
		hideField("month");
		hideField("day");
	}

	private void hideField(String name) {
		int id = getContext().getResources().getIdentifier(name, "id", "android");
		if (id != 0 && getDatePicker().findViewById(id) != null) {
			getDatePicker().findViewById(id).setVisibility(android.view.View.GONE);
		}
	}

	@Override
	public void onDateChanged(android.widget.DatePicker view, int year, int month, int day) {
		super.onDateChanged(view, year, month, day);
		setTitle(String.valueOf(year));
	}
}
