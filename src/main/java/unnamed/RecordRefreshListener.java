/*
 * Pull-to-refresh handler for the record list. It stamps the refresh header with the current date
 * and time, then resets paging and requests the first page for the current month and record type.
 */
package unnamed;

import android.text.format.DateUtils;
import android.widget.ListView;

import com.jx.cmcc.ict.ibelieve.activity.mine.IBelieveRecordActivity;
import com.jx.cmcc.ict.ibelieve.widget.handmark.pulltorefresh.PullToRefreshBase;

public class RecordRefreshListener implements PullToRefreshListener<ListView> {
    final IBelieveRecordActivity activity;

    public RecordRefreshListener(final IBelieveRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
    	final IBelieveRecordActivity act = activity;
        // Update the LastUpdatedLabel
        String label = DateUtils.formatDateTime(act, System
                .currentTimeMillis(),
                DateUtils.FORMAT_SHOW_TIME
                        | DateUtils.FORMAT_SHOW_DATE
                        | DateUtils.FORMAT_ABBREV_ALL);
        // The label holds the time and date with abbreviated names in the device's format.
        refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);

        // Resets come before the request. RecordResponseHandler clears old records only when the
        // last-loaded page is 1, and RecordLoadMoreListener requests more only while loading is
        // false.
        IBelieveRecordActivity.setPage(act, 1);
        IBelieveRecordActivity.setLoading(act, false);
        IBelieveRecordActivity.setLastLoadedPage(act, 1);
        IBelieveRecordActivity.requestRecords(act, IBelieveRecordActivity.getMonth(act), IBelieveRecordActivity.getPage(act), IBelieveRecordActivity.getRecordType(act));
    }
}
