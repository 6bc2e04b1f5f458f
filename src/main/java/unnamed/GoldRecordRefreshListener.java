/*
 * Handles a pull-to-refresh on the gold-record list: it stamps the header with the current date
 * and time, resets the activity's paging state and requests records again for the current month
 * and record type.
 */
package unnamed;

import android.text.format.DateUtils;
import android.widget.ListView;

import com.jx.cmcc.ict.ibelieve.activity.mine.IBelieveGoldRecordActivity;
import com.jx.cmcc.ict.ibelieve.widget.handmark.pulltorefresh.PullToRefreshBase;

public class GoldRecordRefreshListener implements PullRefreshListener<ListView> {
    
    final IBelieveGoldRecordActivity activity;

    public GoldRecordRefreshListener(IBelieveGoldRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        // The flags combine date and time and abbreviate all names in the label.
        String label = DateUtils.formatDateTime(activity, System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
        refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
        // reset page = 1
        
        IBelieveGoldRecordActivity.setPage(activity, 1);
        IBelieveGoldRecordActivity.setLoading(activity, false);
        IBelieveGoldRecordActivity.setLastLoadedPage(activity, 1);
        // The resets come first because requestRecords is passed getPage, which must already read
        // 1.
        IBelieveGoldRecordActivity.requestRecords(activity, IBelieveGoldRecordActivity.getMonth(activity), IBelieveGoldRecordActivity.getPage(activity), IBelieveGoldRecordActivity.getRecordType(activity));
    }

}
