/*
 * Runnable that puts the prize list into its refreshing state, so callers can post that change
 * rather than make it inline.
 */
package unnamed;

import com.jx.cmcc.ict.ibelieve.activity.mine.PrizeRecordActivity;

public class PrizeRefreshRunnable implements Runnable {

    final PrizeRecordActivity activity;

    public PrizeRefreshRunnable(PrizeRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        PrizeRecordActivity.getListView(activity).setRefreshing(true);
    }
}
