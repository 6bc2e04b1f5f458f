/*
 * Pull-to-refresh handler for the award list that stamps the header with the current date and
 * time, then resets paging state and reloads.
 */
package unnamed;

import android.text.format.DateUtils;
import android.widget.ListView;

import com.jx.cmcc.ict.ibelieve.activity.mine.TaskAwardListActivity;
import com.jx.cmcc.ict.ibelieve.widget.handmark.pulltorefresh.PullToRefreshBase;

public class TaskAwardRefreshListener implements PullToRefreshListener<ListView> {
    final TaskAwardListActivity activity;

    public TaskAwardRefreshListener( TaskAwardListActivity activityIn) {
        this.activity = activityIn;
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        // Flags 524305 combine FORMAT_SHOW_TIME, FORMAT_SHOW_DATE and FORMAT_ABBREV_ALL.
        String label = DateUtils.formatDateTime(this.activity, System.currentTimeMillis(), 524305);
        refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
        TaskAwardListActivity.setCurrentPage(this.activity, 1);
        TaskAwardListActivity.setLoading(this.activity, false);
        // Total pages 1 makes TaskAwardResponseHandler clear the list before adding, and loading
        // false lets load-more run again.
        TaskAwardListActivity.setTotalPages(this.activity, 1);
        this.activity.loadRecords();
    }
}
