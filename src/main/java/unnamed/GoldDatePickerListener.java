/*
 * Applies a year and month picked in the gold-record date dialog: the activity's shared Calendar
 * is updated, then the fragment of the currently selected tab gets the same year and month and
 * reloads its data.
 */
package unnamed;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import com.jx.cmcc.ict.ibelieve.activity.mine.GoldRecordActivity;

import java.util.Calendar;

public class GoldDatePickerListener implements DatePickerDialog.OnDateSetListener {
    final GoldRecordActivity activity;

    public GoldDatePickerListener(GoldRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int monthOfYear,
            int dayOfMonth) {
        GoldRecordActivity.getCalendar(activity).set(Calendar.YEAR, year);
        // DatePickerDialog and Calendar.MONTH both count months from 0, so monthOfYear is stored
        // and passed on unchanged.
        GoldRecordActivity.getCalendar(activity).set(Calendar.MONTH, monthOfYear);
        ((PageFragment) GoldRecordActivity.getFragments(activity).get(GoldRecordActivity.getSelectedTab(activity)))
                .setYearMonth(year, monthOfYear);
        ((PageFragment) GoldRecordActivity.getFragments(activity).get(GoldRecordActivity.getSelectedTab(activity)))
                .loadData();
    }

}
