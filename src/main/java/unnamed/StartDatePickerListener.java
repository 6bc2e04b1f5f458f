/*
 * Checks a start date picked on the detail time-select screen against the current end-date text. A
 * start after the end is replaced by the end date, with a toast saying the start cannot be later
 * than the end. A range wider than five months by TimeUtil.monthsBetween is clamped, with a toast
 * saying at most six months including the current month can be queried. Any other date is shown in
 * light blue.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.widget.Toast;

import com.jx.cmcc.ict.ibelieve.activity.communicate.AccountCommunicateDetailTimeSelectActivity;

public class StartDatePickerListener implements DatePickerCallback {
    final AccountCommunicateDetailTimeSelectActivity activity;

    public StartDatePickerListener(AccountCommunicateDetailTimeSelectActivity accountCommunicateDetailTimeSelectActivity) {
        this.activity = accountCommunicateDetailTimeSelectActivity;
    }

    @SuppressLint("InlinedApi")
    @Override public void onDateSet(DatePickerFragment datePickerFragment, int i, int i2, int i3) {
        // The month is zero-based, hence i2 + 1. The same padded year-month-day text is rebuilt
        // for each comparison and for display, so the three uses always match.
        if (TimeUtil.isBefore(AccountCommunicateDetailTimeSelectActivity.getEndDateView(this.activity).getText().toString(), AccountCommunicateDetailTimeSelectActivity.padTwoDigits(i) + "-" + AccountCommunicateDetailTimeSelectActivity.padTwoDigits(i2 + 1) + "-" + AccountCommunicateDetailTimeSelectActivity.padTwoDigits(i3))) {
            Toast.makeText(this.activity, "开始日期不能大于结束日期", 0).show();
            AccountCommunicateDetailTimeSelectActivity.getStartDateView(this.activity).setText(AccountCommunicateDetailTimeSelectActivity.getEndDateView(this.activity).getText().toString());
        } else if (TimeUtil.monthsBetween(AccountCommunicateDetailTimeSelectActivity.padTwoDigits(i) + "-" + AccountCommunicateDetailTimeSelectActivity.padTwoDigits(i2 + 1) + "-" + AccountCommunicateDetailTimeSelectActivity.padTwoDigits(i3), AccountCommunicateDetailTimeSelectActivity.getEndDateView(this.activity).getText().toString()) > 5) {
            // The replacement comes from monthsAgo(5), not from the end-date text, and it is not
            // checked against the end date again.
            AccountCommunicateDetailTimeSelectActivity.getStartDateView(this.activity).setText(TimeUtil.monthsAgo(5));
            Toast.makeText(this.activity, "最多可以查询包括本月在内的6个月详单", 0).show();
        } else {
            AccountCommunicateDetailTimeSelectActivity.getStartDateView(this.activity).setText(AccountCommunicateDetailTimeSelectActivity.padTwoDigits(i) + "-" + AccountCommunicateDetailTimeSelectActivity.padTwoDigits(i2 + 1) + "-" + AccountCommunicateDetailTimeSelectActivity.padTwoDigits(i3));
            AccountCommunicateDetailTimeSelectActivity.getStartDateView(this.activity).setTextColor(this.activity.getResources().getColor(android.R.color.holo_blue_light));
        }
    }
}
