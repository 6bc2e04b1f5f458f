/*
 * Restarts the steal record list when the user pulls to refresh, stamping the refresh header with
 * the current time.
 */
package unnamed;

import android.text.format.DateUtils;
import android.widget.ListView;

import com.jx.cmcc.ict.ibelieve.activity.communicate.StealGoldCoinRecordActivity;
import com.jx.cmcc.ict.ibelieve.widget.handmark.pulltorefresh.PullToRefreshBase;

public class StealRecordRefreshListener implements
		PullToRefreshListener<ListView> {

	final StealGoldCoinRecordActivity activity;

	public StealRecordRefreshListener(StealGoldCoinRecordActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
		// The label combines the date and the time with abbreviated names, formatted for the
		// activity's locale.
		String label = DateUtils.formatDateTime(activity,
				System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME
						| DateUtils.FORMAT_SHOW_DATE
						| DateUtils.FORMAT_ABBREV_ALL);

		// Update the LastUpdatedLabel
		refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);

		// Going back to page 1 clears the loading flag that an empty or failed page had set.
		// Setting total pages to 1 makes the response callback clear the old records before adding
		// the first page.
		StealGoldCoinRecordActivity.setPage(this.activity, 1);
		StealGoldCoinRecordActivity.setLoading(this.activity, false);
		StealGoldCoinRecordActivity.setTotalPages(this.activity, 1);
		StealGoldCoinRecordActivity.loadRecords(this.activity);
	}
}
