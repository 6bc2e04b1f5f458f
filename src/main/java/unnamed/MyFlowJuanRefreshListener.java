/*
 * Handles a pull on the voucher list. It stamps the loading header with the current date and time
 * as the last-updated label, then asks the activity to reload through loadJuanData.
 */
package unnamed;

import android.text.format.DateUtils;
import android.widget.ListView;

import com.jx.cmcc.ict.ibelieve.activity.mine.MyFlowJuanActivity;
import com.jx.cmcc.ict.ibelieve.widget.handmark.pulltorefresh.PullToRefreshBase;

public class MyFlowJuanRefreshListener implements PullToRefreshListener<ListView> {
	final MyFlowJuanActivity activity;

	public MyFlowJuanRefreshListener(MyFlowJuanActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
		// Formats the current time with both date and time, using abbreviated month and weekday
		// names.
		String label = DateUtils.formatDateTime(activity,
				System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME
						| DateUtils.FORMAT_SHOW_DATE
						| DateUtils.FORMAT_ABBREV_ALL);

		refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
		// The label is set before the reload starts, so it records when the pull happened, not
		// when the data arrived.
		activity.loadJuanData();
	}
}
