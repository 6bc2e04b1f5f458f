/*
 * On pull-to-refresh, labels the header with the current date and time and restarts the record
 * list from page 1. Clearing the loading flag lets load-more work again. A request page of 1 makes
 * the result callback drop the old records before adding the new page.
 */
package unnamed;

import android.text.format.DateUtils;
import android.widget.ListView;

import com.jx.cmcc.ict.ibelieve.activity.communicate.DonateGoldCoinRecordActivity;
import com.jx.cmcc.ict.ibelieve.widget.handmark.pulltorefresh.PullToRefreshBase;

public class DonateRecordRefreshListener implements PullToRefreshListener<ListView> {

	final DonateGoldCoinRecordActivity activity;

	public DonateRecordRefreshListener(DonateGoldCoinRecordActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
		// The label shows an abbreviated date and time, e.g. a short month name with hours and
		// minutes.
		String label = DateUtils.formatDateTime(activity, System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
		refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
		DonateGoldCoinRecordActivity.setPage(activity, 1);
		DonateGoldCoinRecordActivity.setLoading(activity, false);
		DonateGoldCoinRecordActivity.setRequestPage(activity, 1);
		DonateGoldCoinRecordActivity.loadRecordPage(activity, "", DonateGoldCoinRecordActivity.getPage(activity));
	}

}
