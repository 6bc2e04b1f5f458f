/*
 * Posted with a delay by PrizeRecordFragment; when run, it puts the list into refreshing state, so
 * the refresh listener reloads.
 */
package unnamed;

class PrizeRecordRefreshTask implements Runnable {
    final PrizeRecordFragment fragment;

    PrizeRecordRefreshTask(PrizeRecordFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.listView.setRefreshing(true);
    }

}
