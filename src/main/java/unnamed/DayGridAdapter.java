/*
 * Adapts an open or bounded range of months to the DatePicker list, one DayCellView per month.
 * Months are numbered year * 12 + month, and list position is that index minus minIndex, so
 * positionOf and getItem convert between the two. The adapter owns the selected day, month and
 * year; setSelected updates them, pushes the change to the visible month views and calls the
 * picker's date-changed listener. getView binds each recycled view with its month, today, range
 * ends, selection and star day.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.jx.cmcc.ict.ibelieve.activity.life.illegal.widget.DatePicker;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class DayGridAdapter extends BaseAdapter {

	private int selectedMonth = -1;
	private int startDay = -1;
	private int startYear = -1;
	private int todayDay;
	/**
	 * Month index of the first list item, set by setRange.
	 */
	private int minIndex;
	/**
	 * Month index of the last list item, set by setRange.
	 */
	private int maxIndex;
	private int selectedDay = -1;
	private int endMonth = -1;
	private int startMonth = -1;
	private int selectedYear = -1;
	private int endDay = -1;
	private int todayMonth;
	private int todayYear;
	private int endYear = -1;

	final DatePicker picker;

	/**
	 * Scratch calendar, set to now by updateToday and then moved by the star-date loop in getView.
	 */
	Calendar calendar;

	private DayGridAdapter(DatePicker datepicker) {
		super();
		calendar = Calendar.getInstance();
		picker = datepicker;
	}

	public DayGridAdapter(DatePicker datepicker, PickerScrollTask pickerscrolltask){
		this(datepicker);
	}

	/**
	 * A negative part leaves that side of the range open.
	 */
	public void setRange(int startday, int startmonth, int startyear, int endday,
			int endmonth, int endyear) {
		int startIndex;

		if(startday >= 0 && startmonth >= 0 && startyear >= 0)
		{
			// Example: year 2, month 3 gives index 27.
			startIndex = startyear * 12 + startmonth;
		} else
		{
			startIndex = 0;
		}

		int endIndex;

		if(endday >= 0 && endmonth >= 0 && endyear >= 0)
		{
			endIndex = endyear * 12 + endmonth;
		} else
		{
			// An open end uses 0x7ffffffe so that getCount, max - min + 1, stays within int range
			// even when the start index is 0.
			endIndex = 0x7ffffffe;
		}

		// Months and years are compared through their indexes; an unchanged range skips
		// notifyDataSetChanged.
		if(startday == startDay
				&& startIndex == minIndex
				&& endday == endDay
				&& endIndex == maxIndex)
		{
			return;
		} else
		{
			startDay = startday;
			startMonth = startmonth;
			startYear = startyear;
			endDay = endday;
			endMonth = endmonth;
			endYear = endyear;
			minIndex = startIndex;
			maxIndex = endIndex;
			notifyDataSetChanged();
			return;
		}
	}

	public void setSelected(int day, int month, int year, boolean animate) {
		// Dates outside the picker's range are dropped without notifying anyone.
		if(!DatePicker.isDateInRange(picker, day, month, year))
		{
			return;
		} else
		{
			if(selectedMonth == month && selectedYear == year)
			{
				if(day == selectedDay)
				{
					return;
				}

				int oldDay = selectedDay;
				selectedDay = day;

				// getChildAt is indexed relative to the first visible position; a month scrolled
				// off screen gives null and is skipped, and getView applies the selection when it
				// binds that month again.
				DayCellView selectedView = (DayCellView) picker
						.getChildAt(positionOf(selectedMonth, selectedYear)
								- picker.getFirstVisiblePosition());

				if(selectedView != null)
				{
					selectedView.setSelectedDay(selectedDay, animate);
				}

				if(DatePicker.getOnDateChangedListener(picker) != null)
				{
					// Within one month the listener gets the same month and year for old and new.
					DatePicker.getOnDateChangedListener(picker).onDateChanged(oldDay, selectedMonth,
							selectedYear, selectedDay, selectedMonth,
							selectedYear);
				}
			} else
			{
				DayCellView oldView = (DayCellView) picker
						.getChildAt(positionOf(selectedMonth, selectedYear)
								- picker.getFirstVisiblePosition());

				if(oldView != null)
				{
					// The old month loses its selection without animation before the new month is
					// stored.
					oldView.setSelectedDay(-1, false);
				}

				int oldDay = selectedDay;
				int oldMonth = selectedMonth;
				int oldYear = selectedYear;
				selectedDay = day;
				selectedMonth = month;
				selectedYear = year;

				DayCellView newView = (DayCellView) picker
						.getChildAt(positionOf(selectedMonth, selectedYear)
								- picker.getFirstVisiblePosition());

				if(newView != null)
				{
					newView.setSelectedDay(selectedDay, animate);
				}

				if(DatePicker.getOnDateChangedListener(picker) != null)
				{
					DatePicker.getOnDateChangedListener(picker).onDateChanged(oldDay, oldMonth, oldYear, selectedDay,
							selectedMonth, selectedYear);
					return;
				}
			}
		}
	}

	public int positionOf(int month, int year) {
		return year * 12 + month - minIndex;
	}

	public int getSelectedDay() {
		return selectedDay;
	}

	public int getSelectedMonth() {
		return selectedMonth;
	}

	public int getSelectedYear() {
		return selectedYear;
	}

	/**
	 * This runs on every bind so a new day is picked up.
	 */
	private void updateToday() {
		calendar.setTimeInMillis(System.currentTimeMillis());
		todayDay = calendar.get(Calendar.DAY_OF_MONTH);
		todayMonth = calendar.get(Calendar.MONTH);
		todayYear = calendar.get(Calendar.YEAR);
	}

	public int getCount() {
		// With an open end and a start index of 0 this is Integer.MAX_VALUE months.
		return maxIndex - minIndex + 1;
	}

	public Object getItem(int position) {
		// Items are month indexes; getView splits them with / 12 and % 12.
		return Integer.valueOf(minIndex + position);
	}

	public long getItemId(int position) {
		return 0L;
	}

	public View getView(int position, View view, ViewGroup viewgroup) {
		DayCellView daycellview;

		daycellview = (DayCellView) view;
		// Padding is applied only when a view is created; recycled views keep what they were
		// given.
		if(daycellview == null)
		{
			daycellview = new DayCellView(picker, viewgroup.getContext());
			daycellview.setPadding(DatePicker.getMonthPaddingLeft(picker),
					DatePicker.getMonthPaddingTop(picker), DatePicker.getMonthPaddingRight(picker),
					DatePicker.getMonthPaddingBottom(picker));
		}

		updateToday();

		int monthIndex = ((Integer) getItem(position)).intValue();
		int year = monthIndex / 12;
		int month = monthIndex % 12;

		int rangeStart;
		// Range ends apply only in their own month; other months get -1 on that side, which
		// DayCellView treats as no limit.
		if(month == startMonth && year == startYear)
		{
			rangeStart = startDay;
		} else
		{
			rangeStart = -1;
		}

		int rangeEnd;
		if(month == endMonth && year == endYear)
		{
			rangeEnd = endDay;
		} else
		{
			rangeEnd = -1;
		}

		int today;
		if(todayMonth == month && todayYear == year)
		{
			today = todayDay;
		} else
		{
			today = -1;
		}

		int selected;
		if(month == selectedMonth && year == selectedYear)
		{
			selected = selectedDay;
		} else
		{
			selected = -1;
		}

		daycellview.setYearMonth(month, year);
		daycellview.setTodayDay(today);
		daycellview.setRange(rangeStart, rangeEnd);
		// Binding sets the selection without animation, and -1 for months that are not selected.
		daycellview.setSelectedDay(selected, false);

		int starDay = -1;

		ArrayList<Date> starDates = DatePicker.getStarDates(picker);
		// Each star date is tested against this month; if several fall in it, only the last one
		// found is marked.
		for(Date date: starDates){
			calendar.setTime(date);

			int date_month = calendar.get(Calendar.MONTH);
			int date_year = calendar.get(Calendar.YEAR);
			if(date_month == month && date_year == year){
				starDay = calendar.get(Calendar.DATE);
			}
		}
		daycellview.setStarDay(starDay);

		return daycellview;
	}
}
