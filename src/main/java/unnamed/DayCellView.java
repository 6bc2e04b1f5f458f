/*
 * Draws one month of a calendar grid for DatePicker and turns taps into day selections. The
 * adapter configures it through setYearMonth, setTodayDay, setRange, setSelectedDay and
 * setStarDay; each setter stores its value and invalidates, and onDraw repaints from these fields
 * plus sizes, colors and the paint read from the picker. The selected day itself is read and
 * written through DatePicker's static accessors, not a field here. An animated selection change
 * starts a handler loop through DayCellTicker that grows the new day's circle and shrinks the
 * previous one until the picker's animation duration has passed.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import com.jx.cmcc.ict.ibelieve.R;
import com.jx.cmcc.ict.ibelieve.activity.life.illegal.widget.DatePicker;
import com.jx.cmcc.ict.ibelieve.global.Global;

import java.util.Calendar;
import java.util.Locale;

public class DayCellView extends View {
	
	private int month;

	private int todayDay;

	private String titleText;

	private boolean animating;

	/**
	 * Day drawn with the star icon; -1 means none in this month.
	 */
	private int starDay;

	/**
	 * Lowest selectable day; -1 leaves the lower side open, since days start at 1.
	 */
	private int minDay;

	/**
	 * Fraction 0..1 of elapsed animation time, fed to the picker's interpolators.
	 */
	private float animProgress;

	private int year;

	private int daysInMonth;

	/**
	 * Day hit at ACTION_DOWN, or -1 when none or after a cancel.
	 */
	private int pressedDay;

	/**
	 * Day whose circle shrinks while the animation runs.
	 */
	private int previousDay;

	private long animStartTime;

	/**
	 * Highest selectable day; 0 or below means the month's length is the limit.
	 */
	private int maxDay;

	private final Runnable animationTask ;

	/**
	 * Empty cells before day 1 in the first row, 0..6, relative to the picker's week start.
	 */
	private int firstOffset;
	final DatePicker picker;
	
	public DayCellView(DatePicker datepicker, Context context) 
	{
		
		super(context);
		// -1 in each day field means nothing is pressed, bounded, marked or selected until the
		// adapter sets it.
		pressedDay = -1;
		minDay = -1;
		maxDay = -1;
		todayDay = -1;
		previousDay = -1;
		starDay = -1;
		animationTask =new DayCellTicker(DayCellView.this);
		picker=datepicker;
		// Clearing the will-not-draw flag makes sure the framework calls onDraw for this view.
		setWillNotDraw(false);
	}

	public void setYearMonth(int newMonth, int newYear)
	{
		// Month data is recomputed only when the month or year actually changes, since
		// refreshMonth rewrites the picker's calendar.
		if(month != newMonth || year != newYear)
		{
			month = newMonth;
			year = newYear;
			refreshMonth();
			invalidate();
			return;
		}
	}

	public void setSelectedDay(int day, boolean animate)
	{
		// An unchanged day returns early so no animation restarts; otherwise the old day is kept
		// in previousDay for the shrinking circle.
		if(DatePicker.getSelectedDay() == day){
			return;
		}
		
		previousDay = DatePicker.getSelectedDay();
		DatePicker.setSelectedDay(day);
		if(animate){
			startAnimation();
		}
		else
		{	
			invalidate();
		}
		
	}

	public void setStarDay(int day)
	{
		starDay = day;
		invalidate();
	}

	public void setTodayDay(int day)
	{
		if(todayDay != day)
		{
			todayDay = day;
			invalidate();
			return;
		}
	}

	public void setRange(int start, int end)
	{
		if(minDay != start || maxDay != end)
		{
			minDay = start;
			maxDay = end;
			invalidate();
			return;
		}
	}

	/**
	 * The day is set to 1 before the month so that a later day, such as the 31st, cannot roll the
	 * calendar into the next month.
	 */
	private void refreshMonth() 
	{
		DatePicker.getCalendar(picker).set(Calendar.DAY_OF_MONTH, 1);
		DatePicker.getCalendar(picker).set(Calendar.MONTH, month);
		DatePicker.getCalendar(picker).set(Calendar.YEAR, year);
		// Read only after day, month and year are all set, so the length matches the new month.
		daysInMonth = DatePicker.getCalendar(picker).getActualMaximum(Calendar.DAY_OF_MONTH);

		int dayOfWeek = DatePicker.getCalendar(picker).get(Calendar.DAY_OF_WEEK);

		// DAY_OF_WEEK runs 1..7; adding 7 when it falls before the week start keeps the offset in
		// 0..6. Example: week start 2 and a month beginning on day-of-week 1 give 8 - 2 = 6 empty
		// cells.
		if(dayOfWeek < DatePicker.getWeekStart(picker))
		{
			dayOfWeek += 7;
		}
		firstOffset = dayOfWeek - DatePicker.getWeekStart(picker);

		// The title is the year padded to four characters with the 年 suffix, a space, then the
		// month's long name in the default locale.
		titleText = (new StringBuilder(String.format("%4d年", new Object[] {
					Integer.valueOf(year)
				}))).append(" ")
				.append(DatePicker.getCalendar(picker).getDisplayName(Calendar.MONTH, Calendar.LONG, Locale.getDefault())).toString();
	}

	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) 
	{
		// The parent's measure specs are ignored; every month view takes the fixed size supplied
		// by the picker.
		setMeasuredDimension(DatePicker.getMonthViewWidth(picker), DatePicker.getMonthViewHeight(picker));
	}

	protected void onDraw(Canvas canvas) 
	{
		int currentWeek;
		int weekday;
		float gridLeft;
		
		Drawable starDrawable = this.getResources().getDrawable(
				R.drawable.date_star);
		
		// The star drawable must be a BitmapDrawable for this cast to succeed.
		final Bitmap defaultStarIcon = ((BitmapDrawable)starDrawable).getBitmap();
		
		DatePicker.getPaint(picker).setTextSize(DatePicker.getTextSize(picker));
		DatePicker.getPaint(picker).setTypeface(DatePicker.getTypeface(picker));
		// The title's x is placed at the middle of the seven-column grid, three and a half cell
		// widths from the left padding.
		float marginLeftTitle=3.5f * DatePicker.getCellWidth(picker)+getPaddingLeft();
		float currentTop = (getPaddingTop() + (DatePicker.getTitlePadding(picker)* 2) + DatePicker.getTextHeight(picker));

		
		DatePicker.getPaint(picker).setFakeBoldText(true);
		DatePicker.getPaint(picker).setColor(DatePicker.getTextColor(picker));
		// Draw title text
		canvas.drawText(titleText,marginLeftTitle,currentTop, DatePicker.getPaint(picker));
		currentWeek = 1;
		gridLeft = getPaddingLeft();
		// currentTop is set back to the title's baseline; the circles and all rows below are
		// measured down from here.
		currentTop = getPaddingTop() + DatePicker.getTitlePadding(picker)* 2 + DatePicker.getTextHeight(picker);
		
		// Draw the selected day circle
		if (DatePicker.getSelectedDay()> 0) {
			int offset;
			float currentRadius;
			// A day maps to zero-based column (day + firstOffset - 1) % 7 and row (day +
			// firstOffset - 1) / 7 + 1, row 0 being the weekday labels. Example: firstOffset 3 and
			// day 10 give 12, so column 5 in row 2.
			offset = (DatePicker.getSelectedDay() + firstOffset - 1) % 7;
			int week = ((DatePicker.getSelectedDay() + firstOffset) - 1) / 7 + 1;
			float currentLeft = gridLeft + ((float) offset + 0.5f) * DatePicker.getCellWidth(picker);
			float circleTop = currentTop + ((float) week + 0.5f) * DatePicker.getRowHeight(picker);
			
			// While animating, the radius grows with the select interpolator over animProgress;
			// otherwise the full radius is drawn.
			currentRadius = animating ? DatePicker.getSelectedRadius(picker)* DatePicker.getSelectInterpolator(picker)
					.getInterpolation(animProgress) : DatePicker.getSelectedRadius(picker);
			DatePicker.getPaint(picker).setColor(DatePicker.getSelectedCircleColor(picker));
			
			canvas.drawCircle(currentLeft, circleTop,
					currentRadius,DatePicker.getPaint(picker));
		}

		// Draw the shrinking circle for the previously selected day
		if (animating && previousDay > 0) {
			// The previous day's radius is scaled by 1 minus the deselect interpolation, so it
			// reaches zero when that interpolation reaches 1.
			int offset = (previousDay + firstOffset - 1) % 7;
			int week = ((previousDay + firstOffset) - 1) / 7 + 1;
			float currentLeft =gridLeft + ((float) offset + 0.5f) * DatePicker.getCellWidth(picker);
			float previousCircleTop = currentTop+ ((float) week + 0.5f) * DatePicker.getRowHeight(picker);
			float currentRadius = DatePicker.getSelectedRadius(picker)* (1.0f - DatePicker.getDeselectInterpolator(picker).getInterpolation(animProgress));
			DatePicker.getPaint(picker).setColor(DatePicker.getSelectedCircleColor(picker));
			
			canvas.drawCircle(currentLeft, previousCircleTop,
					currentRadius,  DatePicker.getPaint(picker));
		}

		// Draw day-of-week strings
		DatePicker.getPaint(picker).setFakeBoldText(true);
		DatePicker.getPaint(picker).setColor(DatePicker.getWeekdayTextColor(picker));

		// Moving down half of a row plus the text height gives the baseline for the weekday label
		// row.
		currentTop = currentTop + ((DatePicker.getRowHeight(picker) + DatePicker.getTextHeight(picker)) / 2.0f);
		float labelTop = currentTop;
		for (weekday = 0; weekday < 7; ++weekday) {
			float currentLeft = gridLeft + ((float) weekday + 0.5f) * DatePicker.getCellWidth(picker);
			// Labels sit 20 pixels lower and 10 smaller in text size than day numbers, in a fixed
			// gray; the size is restored after the loop.
			labelTop = currentTop + 20;
			DatePicker.getPaint(picker).setTextSize(DatePicker.getTextSize(picker) - 10);
			DatePicker.getPaint(picker).setColor(0xff777777);
			// Index (weekStart + weekday - 1) % 7 rotates the labels so column 0 shows the
			// configured first day; with a week start of 2 the columns read labels 1..6 then 0.
			canvas.drawText(
					DatePicker.getWeekdayLabels(picker)[(DatePicker.getWeekStart(picker)  + weekday - 1) % 7],
					currentLeft, labelTop, DatePicker.getPaint(picker));
		}
		DatePicker.getPaint(picker).setTextSize(DatePicker.getTextSize(picker));
		float dividerTop = labelTop + DatePicker.getTextHeight(picker);

		// Draw a horizontal divider between the week-day strings and the dates 
		DatePicker.getPaint(picker).setColor(DatePicker.getDividerColor(picker));
		// The divider is 4 pixels tall and inset 50 pixels from each side of the view.
		canvas.drawRect(50, dividerTop, getWidth() - 50, dividerTop+4,
				 DatePicker.getPaint(picker));

		// Draw days
		DatePicker.getPaint(picker).setFakeBoldText(false);

		int column = firstOffset;
		// The upper bound is clipped to the month's length; a non-positive maxDay means no upper
		// bound.
		int maxDays = maxDay;
		if (maxDays > 0) {
			maxDays = Math.min(maxDays, daysInMonth);
		} else {
			maxDays = daysInMonth;
		}
		int minDays = minDay;

		for (int day = 1; day <= daysInMonth; ++day) { //遍历每一天
			DatePicker.getPaint(picker).setColor(DatePicker.getTextColor(picker));
			// Days in the first and last columns start in the disabled color.
			if (column == 0 || column == 6) {
				DatePicker.getPaint(picker).setColor(DatePicker.getDisabledTextColor(picker));
			}
			float currentLeft = gridLeft + ((float) column + 0.5f) * DatePicker.getCellWidth(picker);
			float dayTop = currentTop + currentWeek * DatePicker.getRowHeight(picker);
			
			
			// After the icon, the star day goes back to the normal text color, overriding the
			// column color; the checks below can still change it.
			if(day == starDay){
				canvas.drawBitmap(defaultStarIcon, currentLeft-defaultStarIcon.getWidth()/2, dayTop, DatePicker.getPaint(picker));
				DatePicker.getPaint(picker).setColor(DatePicker.getTextColor(picker));
			}
			
			// The selected color takes precedence over the out-of-range color.
			if (DatePicker.getSelectedDay()== day) {
				DatePicker.getPaint(picker).setColor(DatePicker.getSelectedTextColor(picker));
			} else if (day < minDays || day > maxDays) {//超出范围
				DatePicker.getPaint(picker).setColor(DatePicker.getDisabledTextColor(picker));
			}
			// Today's cell shows the text 今天 instead of its number.
			if (day == todayDay) {
				canvas.drawText("今天", currentLeft, dayTop,DatePicker.getPaint(picker));
			} else {
				canvas.drawText(DatePicker.getDayLabel(picker, day), currentLeft, dayTop,DatePicker.getPaint(picker));
			}
			
			// The column wraps after 7 cells and moves to the next row.
			++column;
			if (column == 7) {
				++currentWeek;
				column = 0;
			}
		}

	}

	private int hitTestDay(float x, float y) {
		//日历开始顶部距离外部距离
		float currentTop = getPaddingTop() + DatePicker.getTitlePadding(picker)* 2 + DatePicker.getTextHeight(picker);
		// Touch rows are counted from one row height below the title baseline.
		float daysTop = currentTop + DatePicker.getRowHeight(picker);

		// Touches outside the padded area or above the day rows give -1.
		if (x < getPaddingLeft() || x > getWidth() - getPaddingRight()
				|| y < daysTop
				|| y > getHeight() - getPaddingBottom()) {
			return -1;
		} else {
			int row;
			int column;
			int day;
			int maxDays;
			column = (int) Math.floor((x - getPaddingLeft()) / DatePicker.getCellWidth(picker));
			row = (int) Math.floor((y - daysTop) / DatePicker.getRowHeight(picker));

			maxDays = maxDay;
			if (maxDays > 0) {
				maxDays = Math.min(maxDays, daysInMonth);
			} else {
				maxDays = daysInMonth;
			}

			// Reverses the layout: column + row * 7 - firstOffset + 1. Example: firstOffset 3,
			// column 5, row 1 give 5 + 7 - 3 + 1 = 10; column 0, row 0 give -2, which becomes -1
			// below.
			day = (column + row * 7) - firstOffset + 1;
			// A result of 0 can pass this check; onTouchEvent rejects it with its own > 0 test.
			if (day < 0 || day < minDay || day > maxDays) {
				day = -1;
			}

			return day;
		}
	}

	/**
	 * A day is chosen only when UP lands on the day pressed at DOWN. Returning true keeps the rest
	 * of the gesture coming here.
	 */
	public boolean onTouchEvent(MotionEvent motionevent) {
		int touchedDay;
		touchedDay = 0;
		switch (motionevent.getAction()) {
		case MotionEvent.ACTION_UP: 
			
			touchedDay = hitTestDay(motionevent.getX(), motionevent.getY());
			// Selection goes through the adapter, which updates the visible view and notifies the
			// listener, so this view does not set its own selection here.
			if (touchedDay == pressedDay && touchedDay > 0) {
				// The star day needs picker.star of at least 4; otherwise a toast refuses it and
				// pressedDay stays set.
				if(pressedDay==starDay&&picker.star<4){
					Toast.makeText(
							Global.getInstance2().getApplicationContext(),
							"抱歉，四星级以上用户才可以选择星享特权日期", Toast.LENGTH_SHORT).show();
				}else{
				DatePicker.getDayAdapter(picker).setSelected(pressedDay, month, year, false);
					pressedDay = -1;
				}
			}
			break;
		case MotionEvent.ACTION_DOWN: 
			pressedDay = hitTestDay(motionevent.getX(), motionevent.getY());
			break;
		case MotionEvent.ACTION_CANCEL:
			pressedDay = -1;
			break;
		default:
			break;
		}
		return true;
	}

	private void startAnimationClock() {
		animStartTime = SystemClock.uptimeMillis();
		animProgress = 0f;
	}

	private void startAnimation() {
		// With no handler, animating stays false, so the invalidate below just draws the full
		// circle at once.
		if (getHandler() != null) {
			startAnimationClock();
			animating = true;
			// The first tick runs 16 ms ahead and each tick reposts itself at the same spacing,
			// about 60 frames per second.
			getHandler().postAtTime(animationTask, SystemClock.uptimeMillis()
					+ 16);
		}
		invalidate();
	}

	private void stopAnimation() {
		animating = false;
		// Progress is pinned to 1 so a later draw sees the finished state.
		animProgress = 1.0f;
		if (getHandler() != null) {
			getHandler().removeCallbacks(animationTask);
		}
		invalidate();
	}

	final void onAnimationStep() 
	{
		// Progress is elapsed uptime over the picker's animation duration, capped at 1. Example:
		// 150 ms into a 300 ms duration gives 0.5.
		animProgress = Math.min(
				1.0f,
				((float) (SystemClock.uptimeMillis() - animStartTime) / DatePicker
						.getAnimationDuration(picker)));

		// Reaching 1 clears animating, so the repost below is skipped and the loop ends.
		if (animProgress == 1.0f) {
			stopAnimation();
		}

		if (animating) {
			// Keep animating
			if (getHandler() != null) {
				getHandler().postAtTime(animationTask,
						SystemClock.uptimeMillis() + 16);
			} else {
				// Losing the handler mid-animation ends it at once.
				stopAnimation();
			}
		}

		// Update the progress view
		invalidate();
	}

	
}
