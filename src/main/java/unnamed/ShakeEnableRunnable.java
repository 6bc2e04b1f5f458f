/*
 * Sets the activity's can-shake flag to true when run, so ShakeNewEventListener accepts the next
 * shake.
 */
package unnamed;

import com.jx.cmcc.ict.ibelieve.activity.preferential.PreferentialShakeNewActivity;

public class ShakeEnableRunnable implements Runnable {

	final PreferentialShakeNewActivity activity;

	public ShakeEnableRunnable(PreferentialShakeNewActivity preferentialShakeNewActivity) {
		this.activity = preferentialShakeNewActivity;
	}

	@Override
	public void run() {
		PreferentialShakeNewActivity.setCanShake(activity, true);
	}
}
