/*
 * Load-more handler for the award record list. Unless loading is flagged, it shows the placeholder
 * and sets total pages to 0, so the response handler appends rather than clears. It then calls
 * loadRecords.
 */
package unnamed;

import com.jx.cmcc.ict.ibelieve.activity.mine.TaskAwardListActivity;

public class TaskAwardLoadMoreListener implements LoadMoreListener {
    final TaskAwardListActivity activity;

    public TaskAwardLoadMoreListener( TaskAwardListActivity activityIn) {
        this.activity = activityIn;
    }

    @Override
    public void onLoadMore() {
        if (!TaskAwardListActivity.isLoading(this.activity)) {
            TaskAwardListActivity.showPlaceholder(this.activity);
            TaskAwardListActivity.setTotalPages(this.activity, 0);
            this.activity.loadRecords();
        }
    }
}
