/*
 * Runnable that, when run, puts the send-gold record activity's pull-to-refresh list into its
 * refreshing state; the caller decides when that happens.
 */
package unnamed;

import com.jx.cmcc.ict.ibelieve.activity.mine.IBelieverSendGoldRecordActivity;

public class DelayedLoadTask implements Runnable {
    final IBelieverSendGoldRecordActivity activity;

    public DelayedLoadTask(final IBelieverSendGoldRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        final IBelieverSendGoldRecordActivity act = activity;
        IBelieverSendGoldRecordActivity.getListView(act).setRefreshing(true);
    }
}
