/*
 * Puts the award list view into its refreshing state by calling setRefreshing(true) when the
 * runnable runs.
 */
package unnamed;

import com.jx.cmcc.ict.ibelieve.activity.communicate.RecommendAwardListActivity;

public class RecommendAwardRefreshRunnable implements Runnable {
	final RecommendAwardListActivity activity;
	
	public RecommendAwardRefreshRunnable(RecommendAwardListActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void run() {
		RecommendAwardListActivity.getListView(activity).setRefreshing(true);
	}

}
