package unnamed;

class TaskRewardLoadMoreListener implements LoadMoreListener {

    final TaskRewardRecordFragment fragment;

    TaskRewardLoadMoreListener(TaskRewardRecordFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadMore() {

        // After an empty or failed page, nothing is sent until a refresh.
        if (fragment.noMoreData == false) {
            fragment.showProgress();
            // 0 makes the callback append this page.
            fragment.pageMode = 0;
            fragment.requestRecords();
        }

    }
}
