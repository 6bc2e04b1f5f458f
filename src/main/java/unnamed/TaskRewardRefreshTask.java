/*
 * Posted with a delay by TaskRewardRecordFragment; when run, it puts the list into refreshing
 * state, so the refresh listener reloads.
 */
package unnamed;

class TaskRewardRefreshTask implements Runnable {
    final TaskRewardRecordFragment fragment;

    TaskRewardRefreshTask(TaskRewardRecordFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.listView.setRefreshing(true);
    }

}
