/*
 * When the list asks for more, requests gold records for the activity's current month, page and
 * record type, and skips the call while isLoading reports true.
 */
package unnamed;

import com.jx.cmcc.ict.ibelieve.activity.mine.IBelieveGoldRecordActivity;

public class GoldRecordLoadMoreListener implements LoadMoreListener {
    final IBelieveGoldRecordActivity activity;

    public GoldRecordLoadMoreListener(IBelieveGoldRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadMore() {
        if (!IBelieveGoldRecordActivity.isLoading(activity)) {
            IBelieveGoldRecordActivity.showProgress(activity);
            // lastLoadedPage is reset to 0 before the request, whereas a pull-to-refresh sets it
            // to 1.
            IBelieveGoldRecordActivity.setLastLoadedPage(activity, 0);
            IBelieveGoldRecordActivity.requestRecords(activity, IBelieveGoldRecordActivity.getMonth(activity), IBelieveGoldRecordActivity.getPage(activity), IBelieveGoldRecordActivity.getRecordType(activity));
        }

    }
}
