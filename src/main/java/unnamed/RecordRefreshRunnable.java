/*
 * Runnable that, when run, switches the record activity's pull-to-refresh list into its refreshing
 * state; the caller chooses when.
 */
package unnamed;

import com.jx.cmcc.ict.ibelieve.activity.mine.IBelieveRecordActivity;

public class RecordRefreshRunnable implements Runnable {
    final IBelieveRecordActivity activity;

    public RecordRefreshRunnable(final IBelieveRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        final IBelieveRecordActivity act = activity;
        IBelieveRecordActivity.getListView(act).setRefreshing(true);
    }
}
