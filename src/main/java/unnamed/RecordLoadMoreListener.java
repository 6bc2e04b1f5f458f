/*
 * Load-more callback for the record list. When the activity is not loading, it shows progress and
 * requests the current page for the current month and record type.
 */
package unnamed;

import com.jx.cmcc.ict.ibelieve.activity.mine.IBelieveRecordActivity;

public class RecordLoadMoreListener implements LoadMoreListener {
    final IBelieveRecordActivity activity;

    public RecordLoadMoreListener(final IBelieveRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadMore() {
        final IBelieveRecordActivity act = activity;
        if (!IBelieveRecordActivity.isLoading(act)) {
            IBelieveRecordActivity.showProgress(act);
            // A last-loaded page of 0 keeps RecordResponseHandler from clearing the existing
            // records, so the new page is appended.
            IBelieveRecordActivity.setLastLoadedPage(act, 0);
            IBelieveRecordActivity.requestRecords(act, IBelieveRecordActivity.getMonth(act), IBelieveRecordActivity.getPage(act), IBelieveRecordActivity.getRecordType(act));
        }
    }
}
