/*
 * Checks an end date picked on the detail time-select screen. The picked year, month and day are
 * joined as padded text separated by dashes, then compared with the start-date text and with today
 * through TimeUtil.isBefore. A date before the start date, or one not before today, resets the
 * end-date view to today and shows a toast. Any other date is shown in light blue.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.widget.Toast;

import com.jx.cmcc.ict.ibelieve.activity.communicate.AccountCommunicateDetailTimeSelectActivity;

public class EndDatePickerListener implements DatePickerCallback {
    final AccountCommunicateDetailTimeSelectActivity activity;

    public EndDatePickerListener(AccountCommunicateDetailTimeSelectActivity accountCommunicateDetailTimeSelectActivity) {
        this.activity = accountCommunicateDetailTimeSelectActivity;
    }

    @SuppressLint("InlinedApi")
    @Override public void onDateSet(DatePickerFragment datePickerFragment, int i, int i2, int i3) {
        String padTwoDigits = AccountCommunicateDetailTimeSelectActivity.padTwoDigits(i);
        // DatePicker months start at zero, so month 0 becomes "01". For example, day 5 of month 0
        // yields "-01-05" after the year.
        String padTwoDigits2 = AccountCommunicateDetailTimeSelectActivity.padTwoDigits(i2 + 1);
        String padTwoDigits3 = AccountCommunicateDetailTimeSelectActivity.padTwoDigits(i3);
        // The start date is read from the start view's current text, so it is only as valid as
        // whatever that view last displayed.
        if (TimeUtil.isBefore(padTwoDigits + "-" + padTwoDigits2 + "-" + padTwoDigits3, AccountCommunicateDetailTimeSelectActivity.getStartDateView(this.activity).getText().toString())) {
            // The toast says the end date cannot be earlier than the start date.
            Toast.makeText(this.activity, "结束日期不能小于开始日期", 0).show();
            AccountCommunicateDetailTimeSelectActivity.getEndDateView(this.activity).setText(TimeUtil.getToday());
        } else if (TimeUtil.isBefore(padTwoDigits + "-" + padTwoDigits2 + "-" + padTwoDigits3, TimeUtil.getToday())) {
            // The picked date is accepted only when isBefore reports it earlier than today.
            AccountCommunicateDetailTimeSelectActivity.getEndDateView(this.activity).setText(AccountCommunicateDetailTimeSelectActivity.padTwoDigits(i) + "-" + AccountCommunicateDetailTimeSelectActivity.padTwoDigits(i2 + 1) + "-" + AccountCommunicateDetailTimeSelectActivity.padTwoDigits(i3));
            AccountCommunicateDetailTimeSelectActivity.getEndDateView(this.activity).setTextColor(this.activity.getResources().getColor(android.R.color.holo_blue_light));
        } else {
            // Reached when the picked date is not before today by isBefore. The toast says only
            // detail records up to the current day can be queried, and the view is reset to
            // today's text.
            Toast.makeText(this.activity, "只能查询包括当日前的详单", 0).show();
            AccountCommunicateDetailTimeSelectActivity.getEndDateView(this.activity).setText(TimeUtil.getToday());
        }
    }
}
