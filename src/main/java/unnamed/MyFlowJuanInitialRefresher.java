/*
 * When run, this Runnable puts the activity's lvJuan into its refreshing state; it touches a view,
 * so it must run on the UI thread.
 */
package unnamed;

import com.jx.cmcc.ict.ibelieve.activity.mine.MyFlowJuanActivity;

public class MyFlowJuanInitialRefresher implements Runnable {
	final MyFlowJuanActivity activity;

	public MyFlowJuanInitialRefresher(MyFlowJuanActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.lvJuan.setRefreshing(true);
	}
}
