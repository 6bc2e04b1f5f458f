/*
 * Load-more callback for the send-gold record list. When the activity is not already loading, it
 * shows progress and requests the current page for the current month and record type.
 */
package unnamed;

import com.jx.cmcc.ict.ibelieve.activity.mine.IBelieverSendGoldRecordActivity;

public class LastItemVisibleListener implements LoadMoreListener {
    final IBelieverSendGoldRecordActivity activity;

    public LastItemVisibleListener(final IBelieverSendGoldRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadMore() {
        final IBelieverSendGoldRecordActivity act = activity;
        if (!IBelieverSendGoldRecordActivity.isLoading(act)) {
            IBelieverSendGoldRecordActivity.showProgress(act);
            // A last-loaded page of 0 stops RecordsResponseCallback from clearing existing
            // records, so the new page is appended after them.
            IBelieverSendGoldRecordActivity.setLastLoadedPage(act, 0);
            IBelieverSendGoldRecordActivity.requestRecords(act, IBelieverSendGoldRecordActivity.getMonth(act), IBelieverSendGoldRecordActivity.getPage(act), IBelieverSendGoldRecordActivity.getRecordType(act));
        }
    }
}
