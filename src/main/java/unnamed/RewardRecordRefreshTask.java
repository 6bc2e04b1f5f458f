/*
 * Posted with a delay by RewardRecordFragment; when run, it puts the list into refreshing state,
 * so the refresh listener reloads.
 */
package unnamed;

class RewardRecordRefreshTask implements Runnable {
    final RewardRecordFragment fragment;

    RewardRecordRefreshTask(RewardRecordFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.listView.setRefreshing(true);
    }

}
