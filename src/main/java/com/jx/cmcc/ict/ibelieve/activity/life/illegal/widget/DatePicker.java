package com.jx.cmcc.ict.ibelieve.activity.life.illegal.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.AbsListView;
import android.widget.ListView;

import com.jx.cmcc.ict.ibelieve.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import unnamed.DayGridAdapter;
import unnamed.ScrollSnapListener;

/**
 * A vertical list of months (one DayCellView each) from which a day inside a date range is
 * picked. "Star" days (VIP days) are marked and only users of star level 4 or more may pick them.
 */
public class DatePicker extends ListView {

	/**
	 * Hears the picked day; months are zero-based like Calendar's.
	 */
	public interface OnDateChangedListener {
		void onDateChanged(int oldDay, int oldMonth, int oldYear, int newDay, int newMonth, int newYear);
	}

	private static int selectedDay = -1;

	/** The user's star level; star days can be picked from level 4 on. */
	public int star;
	public final Handler scrollHandler = new Handler();
	public int currentScrollState;
	public int previousScrollState;

	private final Calendar calendar = Calendar.getInstance();
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final DayGridAdapter dayAdapter;
	private final ScrollSnapListener snapListener;
	private final Interpolator selectInterpolator = new DecelerateInterpolator();
	private final Interpolator deselectInterpolator = new AccelerateInterpolator();
	private final String[] weekdayLabels;
	private OnDateChangedListener onDateChangedListener;
	private ArrayList<Date> starDates = new ArrayList<Date>();
	private int minDay = -1, minMonth = -1, minYear = -1, maxDay = -1, maxMonth = -1, maxYear = -1;
	private final float density;

	public DatePicker(Context context) {
		this(context, null);
	}

	public DatePicker(Context context, AttributeSet attrs) {
		super(context, attrs);
		density = context.getResources().getDisplayMetrics().density;
		paint.setTextAlign(Paint.Align.CENTER);
		weekdayLabels = new String[] { context.getString(R.string.label_sunday), context.getString(R.string.label_monday),
				context.getString(R.string.label_tuesday), context.getString(R.string.label_wednesday),
				context.getString(R.string.label_thursday), context.getString(R.string.label_friday),
				context.getString(R.string.label_saturday) };
		dayAdapter = new DayGridAdapter(this, null);
		snapListener = new ScrollSnapListener(this, null);
		setAdapter(dayAdapter);
		setDivider(null);
		setOnScrollListener(new OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				snapListener.scheduleSnap(view, scrollState);
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
			}
		});
	}

	public void setOnDateChangedListener(OnDateChangedListener listener) {
		onDateChangedListener = listener;
	}

	/** Months are zero-based. */
	public void setDateRange(int minDay, int minMonth, int minYear, int maxDay, int maxMonth, int maxYear) {
		this.minDay = minDay;
		this.minMonth = minMonth;
		this.minYear = minYear;
		this.maxDay = maxDay;
		this.maxMonth = maxMonth;
		this.maxYear = maxYear;
		dayAdapter.setRange(minDay, minMonth, minYear, maxDay, maxMonth, maxYear);
	}

	public void setVipDays(ArrayList<Date> days) {
		starDates = days != null ? days : new ArrayList<Date>();
		dayAdapter.notifyDataSetChanged();
	}

	public String getFormattedDate(SimpleDateFormat format) {
		Calendar c = Calendar.getInstance();
		c.clear();
		c.set(dayAdapter.getSelectedYear(), dayAdapter.getSelectedMonth(), dayAdapter.getSelectedDay());
		return format.format(c.getTime());
	}

	public static boolean isDateInRange(DatePicker p, int day, int month, int year) {
		int key = (year * 12 + month) * 32 + day;
		return (p.minYear < 0 || key >= (p.minYear * 12 + p.minMonth) * 32 + p.minDay)
				&& (p.maxYear < 0 || key <= (p.maxYear * 12 + p.maxMonth) * 32 + p.maxDay);
	}

	public static int getSelectedDay() {
		return selectedDay;
	}

	public static void setSelectedDay(int day) {
		selectedDay = day;
	}

	public static OnDateChangedListener getOnDateChangedListener(DatePicker p) {
		return p.onDateChangedListener;
	}

	public static ArrayList<Date> getStarDates(DatePicker p) {
		return p.starDates;
	}

	public static DayGridAdapter getDayAdapter(DatePicker p) {
		return p.dayAdapter;
	}

	public static Calendar getCalendar(DatePicker p) {
		return p.calendar;
	}

	/** Calendar.SUNDAY: weeks start on Sunday. */
	public static int getWeekStart(DatePicker p) {
		return Calendar.SUNDAY;
	}

	public static String[] getWeekdayLabels(DatePicker p) {
		return p.weekdayLabels;
	}

	public static String getDayLabel(DatePicker p, int day) {
		return String.valueOf(day);
	}

	public static Paint getPaint(DatePicker p) {
		return p.paint;
	}

	public static Typeface getTypeface(DatePicker p) {
		return Typeface.DEFAULT;
	}

	public static float getTextSize(DatePicker p) {
		return 16 * p.density;
	}

	public static float getTextHeight(DatePicker p) {
		return 16 * p.density;
	}

	public static float getTitlePadding(DatePicker p) {
		return 8 * p.density;
	}

	public static float getRowHeight(DatePicker p) {
		return 40 * p.density;
	}

	public static float getCellWidth(DatePicker p) {
		return (getMonthViewWidth(p) - getMonthPaddingLeft(p) - getMonthPaddingRight(p)) / 7f;
	}

	public static float getSelectedRadius(DatePicker p) {
		return 16 * p.density;
	}

	public static int getMonthViewWidth(DatePicker p) {
		return p.getWidth() > 0 ? p.getWidth() : (int) (320 * p.density);
	}

	/** Title, weekday row and up to six weeks. */
	public static int getMonthViewHeight(DatePicker p) {
		return (int) (getTitlePadding(p) * 2 + getTextHeight(p) + getRowHeight(p) * 8) + getMonthPaddingTop(p)
				+ getMonthPaddingBottom(p);
	}

	public static int getMonthPaddingLeft(DatePicker p) {
		return (int) (8 * p.density);
	}

	public static int getMonthPaddingRight(DatePicker p) {
		return (int) (8 * p.density);
	}

	public static int getMonthPaddingTop(DatePicker p) {
		return (int) (4 * p.density);
	}

	public static int getMonthPaddingBottom(DatePicker p) {
		return (int) (4 * p.density);
	}

	public static Interpolator getSelectInterpolator(DatePicker p) {
		return p.selectInterpolator;
	}

	public static Interpolator getDeselectInterpolator(DatePicker p) {
		return p.deselectInterpolator;
	}

	public static long getAnimationDuration(DatePicker p) {
		return 250;
	}

	public static int getTextColor(DatePicker p) {
		return Color.DKGRAY;
	}

	public static int getWeekdayTextColor(DatePicker p) {
		return Color.GRAY;
	}

	public static int getDisabledTextColor(DatePicker p) {
		return Color.LTGRAY;
	}

	public static int getSelectedTextColor(DatePicker p) {
		return Color.WHITE;
	}

	public static int getSelectedCircleColor(DatePicker p) {
		return 0xff2196f3;
	}

	public static int getDividerColor(DatePicker p) {
		return 0xffdddddd;
	}
}
