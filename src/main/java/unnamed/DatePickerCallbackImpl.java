/*
 * Takes the date chosen in the custom picker and writes it into the request activity's month view
 * as year-month text, then recolours that view; the day argument is ignored.
 */
package unnamed;

import android.annotation.SuppressLint;

import com.jx.cmcc.ict.ibelieve.activity.mine.IBelieveFlowRecordRequestActivity;

public class DatePickerCallbackImpl implements DateSetListener {
    
    final IBelieveFlowRecordRequestActivity activity;

    public DatePickerCallbackImpl(IBelieveFlowRecordRequestActivity activity) {
        this.activity = activity;
    }

    @Override
    @SuppressLint("InlinedApi")
    public void onDateSet(DatePicker2 picker, int year, int month,
            int day) {
        // One is added to month before padding, so a picker month of 2 is written as
        // padTwoDigits(3) after the dash.
        IBelieveFlowRecordRequestActivity.getMonthView(activity).setText(new StringBuilder()
                .append(IBelieveFlowRecordRequestActivity.padTwoDigits(year)).append("-")
                .append(IBelieveFlowRecordRequestActivity.padTwoDigits((month + 1))));
        IBelieveFlowRecordRequestActivity.getMonthView(activity).setTextColor(activity.getResources().getColor(android.R.color.holo_blue_light));
    }
}
