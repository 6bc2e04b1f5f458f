/*
 * Handles a request for more steal records, but only while the activity's loading flag is false.
 * It shows the empty view, sets total pages to 0 and starts a record load.
 */
package unnamed;

import com.jx.cmcc.ict.ibelieve.activity.communicate.StealGoldCoinRecordActivity;

public class StealRecordLoadMoreListener implements LoadMoreListener {

	final StealGoldCoinRecordActivity activity;

	public StealRecordLoadMoreListener(StealGoldCoinRecordActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onLoadMore() {
		if (!StealGoldCoinRecordActivity.isLoading(this.activity)) {
			StealGoldCoinRecordActivity.showEmptyView(this.activity);
			// Setting total pages to 0 makes the response callback append the new page, since it
			// clears the records only when total pages is 1.
			StealGoldCoinRecordActivity.setTotalPages(this.activity, 0);
			StealGoldCoinRecordActivity.loadRecords(this.activity);
		}
	}
}
