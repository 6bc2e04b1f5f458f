/*
 * On pull-to-refresh, stamps the header's last-updated label with the current abbreviated date and
 * time. It then resets to page 1, clears the loading flag and sets totalPages to 1, so
 * RecommendAwardListCallback clears old records before adding the fresh page.
 */
package unnamed;

import android.text.format.DateUtils;
import android.widget.ListView;

import com.jx.cmcc.ict.ibelieve.activity.communicate.RecommendAwardListActivity;
import com.jx.cmcc.ict.ibelieve.widget.handmark.pulltorefresh.PullToRefreshBase;

public class RecommendAwardRefreshListener implements PullToRefreshListener<ListView> {
	final RecommendAwardListActivity activity;
	
	public RecommendAwardRefreshListener(RecommendAwardListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
		String label = DateUtils.formatDateTime(activity, 
				System.currentTimeMillis(), 
				DateUtils.FORMAT_SHOW_TIME 
				| DateUtils.FORMAT_SHOW_DATE 
				| DateUtils.FORMAT_ABBREV_ALL);
		refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
		
		RecommendAwardListActivity.setPage(activity, 1);
		RecommendAwardListActivity.setLoading(activity, false);
		RecommendAwardListActivity.setTotalPages(activity, 1);
		activity.requestRecords();
	}

}
