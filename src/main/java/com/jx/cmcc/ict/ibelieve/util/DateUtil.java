package com.jx.cmcc.ict.ibelieve.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Date helpers. Day dates are "yyyy-MM-dd", times "yyyy-MM-dd HH:mm:ss", request times
 * "yyyyMMddHHmmss", months "yyyyMM". A text that does not parse counts as the epoch.
 */
public class DateUtil {

	private static final String YMD = "yyyy-MM-dd";
	private static final String YMDHMS = "yyyy-MM-dd HH:mm:ss";
	private static final String[] WEEK_DAYS = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};

	private static String format(String pattern, Date date) {
		return new SimpleDateFormat(pattern, Locale.US).format(date);
	}

	/** Reads "yyyyMMddHHmmss", "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd", "yyyyMMdd" or milliseconds. */
	private static Date parse(String text) {
		if (text == null) {
			return new Date(0);
		}
		String t = text.trim();
		String[] patterns = {"yyyyMMddHHmmss", YMDHMS, "yyyy-MM-dd HH:mm", YMD, "yyyyMMdd", "yyyy/MM/dd HH:mm:ss", "yyyy/MM/dd"};
		for (String p : patterns) {
			if (t.length() != p.length() && !(p.equals("yyyyMMddHHmmss") && t.length() == 14)) {
				continue;
			}
			try {
				SimpleDateFormat f = new SimpleDateFormat(p, Locale.US);
				f.setLenient(false);
				return f.parse(t);
			} catch (ParseException e) {
				// try the next form
			}
		}
		try {
			return new Date(Long.parseLong(t));
		} catch (NumberFormatException e) {
			return new Date(0);
		}
	}

	private static Calendar daysAgo(int num) {
		Calendar c = Calendar.getInstance();
		c.add(Calendar.DAY_OF_MONTH, -num);
		return c;
	}

	/** The request time, yyyyMMddHHmmss. */
	public static String getCreateTime() {
		return format("yyyyMMddHHmmss", new Date());
	}

	/** Today, yyyy-MM-dd. */
	public static String getCurrentDate() {
		return format(YMD, new Date());
	}

	/** Today, yyyy-MM-dd. */
	public static String curDate() {
		return format(YMD, new Date());
	}

	/** This month, yyyyMM. */
	public static String curMonth() {
		return format("yyyyMM", new Date());
	}

	/** The day num days ago, yyyy-MM-dd. */
	public static String beforeYearMonthDayByNum(int num) {
		return format(YMD, daysAgo(num).getTime());
	}

	/** The day num days ago, MM-dd. */
	public static String beforeDayByNum(int num) {
		return format("MM-dd", daysAgo(num).getTime());
	}

	/** The month num months ago, yyyyMM. */
	public static String beforeMonthByNum(int num) {
		Calendar c = Calendar.getInstance();
		c.set(Calendar.DAY_OF_MONTH, 1);
		c.add(Calendar.MONTH, -num);
		return format("yyyyMM", c.getTime());
	}

	/** The first day of the month n months ago, yyyy-MM-dd. */
	public static String getNMonthDateFirst(int n) {
		Calendar c = Calendar.getInstance();
		c.set(Calendar.DAY_OF_MONTH, 1);
		c.add(Calendar.MONTH, -n);
		return format(YMD, c.getTime());
	}

	/** Whole calendar months from start to end (dates yyyy-MM-dd), e.g. 2015-01-31 to 2015-06-01 is 5. */
	public static int getNMonth(String start, String end) {
		Calendar s = Calendar.getInstance();
		s.setTime(parse(start));
		Calendar e = Calendar.getInstance();
		e.setTime(parse(end));
		return (e.get(Calendar.YEAR) - s.get(Calendar.YEAR)) * 12 + e.get(Calendar.MONTH) - s.get(Calendar.MONTH);
	}

	/** Days from the given day (its yyyy-MM-dd part) to today; 0 for today. */
	public static long datesub(String date) {
		try {
			Date from = new SimpleDateFormat(YMD, Locale.US).parse(date.substring(0, 10));
			Date today = new SimpleDateFormat(YMD, Locale.US).parse(curDate());
			return (today.getTime() - from.getTime()) / (24L * 60 * 60 * 1000);
		} catch (Exception e) {
			e.printStackTrace();
			return 0;
		}
	}

	/** True when the first time is strictly before the second. */
	public static boolean isDateBefore(String date1, String date2) {
		return parse(date1).before(parse(date2));
	}

	public static boolean isDateBefore(long date1, long date2) {
		return date1 < date2;
	}

	/** Like isDateBefore, for day dates (yyyy-MM-dd). */
	public static boolean isDateBeforeYMD(String date1, String date2) {
		return parse(date1).before(parse(date2));
	}

	/** Like isDateBefore, for full times (yyyy-MM-dd HH:mm:ss or yyyyMMddHHmmss). */
	public static boolean isLongDateBefore(String date1, String date2) {
		return parse(date1).before(parse(date2));
	}

	/** The time from date1 to date2 as {hours, minutes, seconds}; zeros when date2 is not later. */
	public static int[] getSubTimeLong(String date1, String date2) {
		long diff = (parse(date2).getTime() - parse(date1).getTime()) / 1000;
		if (diff < 0) {
			diff = 0;
		}
		return new int[] {(int) (diff / 3600), (int) (diff % 3600 / 60), (int) (diff % 60)};
	}

	/** A time as yyyy-MM-dd HH:mm:ss (from milliseconds or any form above). */
	public static String toString(String time) {
		return format(YMDHMS, parse(time));
	}

	public static String toString(long time) {
		return format(YMDHMS, new Date(time));
	}

	/** The weekday of a day date, 周一 to 周日. */
	public static String getWeek(String date) {
		Calendar c = Calendar.getInstance();
		c.setTime(parse(date));
		return WEEK_DAYS[c.get(Calendar.DAY_OF_WEEK) - 1];
	}

	/** Message list time: HH:mm for today, MM-dd this year, yyyy-MM-dd before. */
	public static String formatDateToMessageCenter(String time) {
		Date date = parse(time);
		if (format(YMD, date).equals(curDate())) {
			return format("HH:mm", date);
		}
		if (format("yyyy", date).equals(format("yyyy", new Date()))) {
			return format("MM-dd", date);
		}
		return format(YMD, date);
	}

	/** yyyy-MM-dd HH:mm of a time. */
	public static String getFormateDate(String time) {
		return format("yyyy-MM-dd HH:mm", parse(time));
	}

	/** yyyy-MM-dd HH:mm of a time in milliseconds. */
	public static String getFormateDate(Long time) {
		return format("yyyy-MM-dd HH:mm", new Date(time));
	}

	/** MM-dd of a time. */
	public static String getFormateDateString(String time) {
		return format("MM-dd", parse(time));
	}

	/** yyyy-MM-dd of a time. */
	public static String getFormateDateStringWithYear(String time) {
		return format(YMD, parse(time));
	}

	/** HH:mm of a time. */
	public static String getFormateTimeString(String time) {
		return format("HH:mm", parse(time));
	}
}
