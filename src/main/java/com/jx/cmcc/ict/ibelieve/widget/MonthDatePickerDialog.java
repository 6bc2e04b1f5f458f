package com.jx.cmcc.ict.ibelieve.widget;

import android.app.DatePickerDialog;
import android.content.Context;

/**
 * A date picker dialog that asks for year and month: the day column is hidden.
 */
public class MonthDatePickerDialog extends DatePickerDialog {

	public MonthDatePickerDialog(Context context, OnDateSetListener callBack, int year, int monthOfYear, int dayOfMonth) {
		super(context, callBack, year, monthOfYear, dayOfMonth);
		YearPickerDialog.hideFields(getDatePicker(), "day");
	}
}
