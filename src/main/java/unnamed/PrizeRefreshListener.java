/*
 * Pull-to-refresh hook for the prize list that stamps the header with the current date and time
 * and reloads from page one.
 */
package unnamed;

import android.text.format.DateUtils;
import android.widget.ListView;

import com.jx.cmcc.ict.ibelieve.activity.mine.PrizeRecordActivity;
import com.jx.cmcc.ict.ibelieve.widget.handmark.pulltorefresh.PullToRefreshBase;

public class PrizeRefreshListener implements PullToRefreshListener<ListView> {

    final PrizeRecordActivity activity;

    public PrizeRefreshListener(PrizeRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        String label = DateUtils.formatDateTime(activity,
                System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME
                        | DateUtils.FORMAT_SHOW_DATE
                        | DateUtils.FORMAT_ABBREV_ALL);
        refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
        // These three resets come before refreshRecords: the count of 1 makes the response handler
        // clear old records, and the cleared flag lets load-more work again.
        PrizeRecordActivity.setPage(activity, 1);
        PrizeRecordActivity.setLoading(activity, false);
        PrizeRecordActivity.setTotalPages(activity, 1);
        PrizeRecordActivity.refreshRecords(activity);
    }
}
