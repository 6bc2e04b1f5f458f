/*
 * Runnable that, when run, switches the gold-record list view into its refreshing state through
 * setRefreshing(true).
 */
package unnamed;

import com.jx.cmcc.ict.ibelieve.activity.mine.IBelieveGoldRecordActivity;

public class RefreshRunnable implements Runnable {
    final IBelieveGoldRecordActivity activity;

    public RefreshRunnable(IBelieveGoldRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        IBelieveGoldRecordActivity.getListView(activity).setRefreshing(true);
    }
}
