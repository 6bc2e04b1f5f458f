/*
 * Pull-to-refresh handler for the send-gold record list. It stamps the refresh header with the
 * current date and time, then resets paging and requests the first page again for the current
 * month and record type.
 */
package unnamed;

import android.text.format.DateUtils;
import android.widget.ListView;

import com.jx.cmcc.ict.ibelieve.activity.mine.IBelieverSendGoldRecordActivity;
import com.jx.cmcc.ict.ibelieve.widget.handmark.pulltorefresh.PullToRefreshBase;

public class PullRefreshListener implements PullToRefreshListener<ListView> {
    final IBelieverSendGoldRecordActivity activity;

    public PullRefreshListener(final IBelieverSendGoldRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
    	final IBelieverSendGoldRecordActivity act = activity;
        // Update the LastUpdatedLabel
        String label = DateUtils.formatDateTime(act, System
                .currentTimeMillis(),
                DateUtils.FORMAT_SHOW_TIME
                        | DateUtils.FORMAT_SHOW_DATE
                        | DateUtils.FORMAT_ABBREV_ALL);
        // The label holds the time and date with abbreviated names, formatted for the device's
        // locale.
        refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);

        // All three resets happen before the request. RecordsResponseCallback clears old records
        // only when the last-loaded page is 1, and LastItemVisibleListener requests more only
        // while loading is false.
        IBelieverSendGoldRecordActivity.setPage(act, 1);
        IBelieverSendGoldRecordActivity.setLoading(act, false);
        IBelieverSendGoldRecordActivity.setLastLoadedPage(act, 1);
        IBelieverSendGoldRecordActivity.requestRecords(act, IBelieverSendGoldRecordActivity.getMonth(act), IBelieverSendGoldRecordActivity.getPage(act), IBelieverSendGoldRecordActivity.getRecordType(act));
    }
}
