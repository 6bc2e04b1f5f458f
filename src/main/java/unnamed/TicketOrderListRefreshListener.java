/*
 * Pull-to-refresh listener that starts the next order query once the pull reaches
 * release-to-refresh. The activity's loading flag blocks a second query while one is already
 * running.
 */
package unnamed;

import android.widget.ListView;

import com.jx.cmcc.ict.ibelieve.activity.life.ServiceTransportTicketOrderListActivity;
import com.jx.cmcc.ict.ibelieve.widget.handmark.pulltorefresh.PullToRefreshBase;

public class TicketOrderListRefreshListener implements PullEventListener<ListView> {

	final ServiceTransportTicketOrderListActivity activity;

	public TicketOrderListRefreshListener(ServiceTransportTicketOrderListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPullStateChanged(PullToRefreshBase<ListView> refreshView, PullState state,
			PullMode pullMode) {
		if (state.equals(PullState.RELEASE_TO_REFRESH) && !ServiceTransportTicketOrderListActivity.isLoading(activity)) {
			ServiceTransportTicketOrderListActivity.triggerQuery(activity);
		}
	}

}
