/*
 * Swipe callback for the start-date view of AccountCommunicateDetailTimeSelectActivity. It allows
 * every item to be dismissed. A finished dismiss hands the start-date view to the activity's
 * setDateText.
 */
package unnamed;

import android.view.View;

import com.jx.cmcc.ict.ibelieve.activity.communicate.AccountCommunicateDetailTimeSelectActivity;

public class StartDateClickListener implements SwipeCallback {
    final AccountCommunicateDetailTimeSelectActivity activity;

    public StartDateClickListener(AccountCommunicateDetailTimeSelectActivity activity) {
        this.activity = activity;
    }

    @Override public boolean canDismiss(Object obj) {
        return true;
    }

    @Override public void onDismissed(View view, Object obj) {
        AccountCommunicateDetailTimeSelectActivity.setDateText(this.activity, AccountCommunicateDetailTimeSelectActivity.getStartDateView(this.activity));
    }
}
