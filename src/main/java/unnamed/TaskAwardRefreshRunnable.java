/*
 * Runnable that switches the award record list view into its refreshing state, for code that
 * schedules work as a Runnable.
 */
package unnamed;

import com.jx.cmcc.ict.ibelieve.activity.mine.TaskAwardListActivity;

public class TaskAwardRefreshRunnable implements Runnable {
    final TaskAwardListActivity activity;

    public TaskAwardRefreshRunnable( TaskAwardListActivity activityIn) {
        this.activity = activityIn;
    }

    @Override
    public void run() {
        TaskAwardListActivity.getRecordListView(this.activity).setRefreshing(true);
    }
}
