/*
 * Stand-in for the bundled date-time picker library (not served): a dialog fragment showing the
 * platform's date picker on the given date; the chosen date goes to the OnDateSetListener.
 */
package com.jx.cmcc.ict.ibelieve.widget.datetimepicker.date;

import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.widget.DatePicker;

public class DatePickerDialog extends DialogFragment {

	public interface OnDateSetListener {
		void onDateSet(DatePickerDialog datePickerDialog, int year, int monthOfYear, int dayOfMonth);
	}

	private OnDateSetListener callBack;
	private int year;
	private int month;
	private int day;

	public static DatePickerDialog newInstance(OnDateSetListener callBack, int year, int monthOfYear, int dayOfMonth) {
		DatePickerDialog dialog = new DatePickerDialog();
		dialog.callBack = callBack;
		dialog.year = year;
		dialog.month = monthOfYear;
		dialog.day = dayOfMonth;
		return dialog;
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		return new android.app.DatePickerDialog(getActivity(), new android.app.DatePickerDialog.OnDateSetListener() {
			@Override
			public void onDateSet(DatePicker view, int y, int m, int d) {
				year = y;
				month = m;
				day = d;
				if (callBack != null) {
					callBack.onDateSet(DatePickerDialog.this, y, m, d);
				}
			}
		}, year, month, day);
	}
}
