/*
 * Contract for reading a date picker's year range, first weekday and current selection, reporting
 * day or year picks, registering date-change listeners and requesting vibration feedback.
 */
package unnamed;

import com.jx.cmcc.ict.ibelieve.widget.datetimepicker.date.DatePickerDialog;
import com.jx.cmcc.ict.ibelieve.widget.datetimepicker.date.SimpleMonthAdapter;

public interface DatePickerController {
    int getFirstDayOfWeek();

    int getMaxYear();

    int getMinYear();

    SimpleMonthAdapter.CalendarDay getSelectedDay();

    void onDayOfMonthSelected(int year, int month, int day);

    void onYearSelected(int year);

    void registerOnDateChangedListener(DatePickerDialog.OnDateChangedListener datePickerListener);

    void tryVibrate();

    void unregisterOnDateChangedListener(DatePickerDialog.OnDateChangedListener datePickerListener);
}
