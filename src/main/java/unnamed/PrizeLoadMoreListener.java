/*
 * Load-more hook for the prize list that requests another page only while the activity's loading
 * flag is clear.
 */
package unnamed;

import com.jx.cmcc.ict.ibelieve.activity.mine.PrizeRecordActivity;

public class PrizeLoadMoreListener implements LoadMoreListener {

    final PrizeRecordActivity activity;

    public PrizeLoadMoreListener(PrizeRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadMore() {
        if (!PrizeRecordActivity.isLoading(activity)) {
            PrizeRecordActivity.showEmptyView(activity);
            // 0, unlike the refresh path's 1, stops the response handler from clearing the list,
            // so the results are appended.
            PrizeRecordActivity.setTotalPages(activity, 0);
            PrizeRecordActivity.refreshRecords(activity);
        }
    }

}
