/*
 * Keeps the year and zero-based month that a record screen shows, and renders them into monthLabel
 * as the year, a dash and a two-digit month, which subclasses send as the month filter. Year and
 * month start at the current Calendar values, yet monthLabel stays empty until updateMonthLabel or
 * setYearMonth runs.
 */
package unnamed;

import android.support.v4.app.Fragment;

import java.util.Calendar;

public class BaseRecordFragment extends Fragment {
	private int month;
	protected String monthLabel;
	protected boolean loaded;
	private int year;

	public BaseRecordFragment() {
		year = Calendar.getInstance().get(1);
		month = Calendar.getInstance().get(2);
		monthLabel = "";
	}

	public void updateMonthLabel() {
		// month is zero-based, so the padded value is month + 1
		if (month < 9)
			monthLabel = (new StringBuilder()).append(year).append("-0")
					.append(month + 1).toString();
		else
			monthLabel = (new StringBuilder()).append(year).append("-")
					.append(month + 1).toString();
	}

	public void setYearMonth(int i, int j) {
		year = i;
		month = j;
		// Uses the same padding as updateMonthLabel: j 8 gives the suffix -09 and j 9 gives -10.
		if (j < 9)
			monthLabel = (new StringBuilder()).append(i).append("-0")
					.append(j + 1).toString();
		else
			monthLabel = (new StringBuilder()).append(i).append("-")
					.append(j + 1).toString();
	}

	public int getYear() {
		return year;
	}

	public int getMonth() {
		return month;
	}

	public void loadData() {
	}
}
