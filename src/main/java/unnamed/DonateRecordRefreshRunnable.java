/*
 * Puts the record list into its refreshing state when run; as a Runnable it can be posted to run
 * later on the UI thread.
 */
package unnamed;

import com.jx.cmcc.ict.ibelieve.activity.communicate.DonateGoldCoinRecordActivity;

public class DonateRecordRefreshRunnable implements Runnable {

	final DonateGoldCoinRecordActivity activity;

	public DonateRecordRefreshRunnable(DonateGoldCoinRecordActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		DonateGoldCoinRecordActivity.getListView(activity).setRefreshing(true);
	}

}
