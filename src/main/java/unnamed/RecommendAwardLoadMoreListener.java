/*
 * Requests the next page of award records when more are wanted, unless the loading flag is set. It
 * shows the empty view and sets totalPages to 0 so that the reply appends to the list instead of
 * clearing it.
 */
package unnamed;

import com.jx.cmcc.ict.ibelieve.activity.communicate.RecommendAwardListActivity;

public class RecommendAwardLoadMoreListener implements LoadMoreListener {
	final RecommendAwardListActivity activity;
	
	public RecommendAwardLoadMoreListener(RecommendAwardListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onLoadMore() {
		if (!RecommendAwardListActivity.isLoading(activity)) {
			RecommendAwardListActivity.showEmptyView(activity);
			RecommendAwardListActivity.setTotalPages(activity, 0);
			activity.requestRecords();
		}
	}

}
