/*
 * When run, puts the activity's pull-to-refresh record list into its refreshing state; it holds no
 * state other than the activity.
 */
package unnamed;

import com.jx.cmcc.ict.ibelieve.activity.communicate.StealGoldCoinRecordActivity;

public class StealRecordRefreshRunnable implements Runnable {

	final StealGoldCoinRecordActivity activity;

	public StealRecordRefreshRunnable(StealGoldCoinRecordActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void run() {
		StealGoldCoinRecordActivity.getListView(this.activity)
				.setRefreshing(true);
	}
}
