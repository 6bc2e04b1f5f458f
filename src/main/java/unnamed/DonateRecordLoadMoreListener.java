/*
 * Requests more donation records when the list reaches its end, unless the loading flag is set;
 * the result callback sets that flag when there is no more data. It shows the loading views and
 * sets the request page to 0, so the callback appends instead of clearing, then asks for the
 * current page.
 */
package unnamed;

import com.jx.cmcc.ict.ibelieve.activity.communicate.DonateGoldCoinRecordActivity;

public class DonateRecordLoadMoreListener implements LoadMoreListener {

	final DonateGoldCoinRecordActivity activity;

	public DonateRecordLoadMoreListener(DonateGoldCoinRecordActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onLoadMore() {
		if (!DonateGoldCoinRecordActivity.isLoading(activity)) {
			DonateGoldCoinRecordActivity.showLoadingViews(activity);
			DonateGoldCoinRecordActivity.setRequestPage(activity, 0);
			DonateGoldCoinRecordActivity.loadRecordPage(activity, "", DonateGoldCoinRecordActivity.getPage(activity));
		}
	}

}
