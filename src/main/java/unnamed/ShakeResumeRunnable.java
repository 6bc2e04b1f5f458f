/*
 * Sets the activity's can-shake flag to true when run, so ShakeNewEventListener accepts shakes
 * again.
 */
package unnamed;

import com.jx.cmcc.ict.ibelieve.activity.preferential.PreferentialShakeNewActivity;

public class ShakeResumeRunnable implements Runnable {

	final PreferentialShakeNewActivity activity;

	public ShakeResumeRunnable(PreferentialShakeNewActivity preferentialShakeNewActivity) {
		activity = preferentialShakeNewActivity;
	}

	@Override
	public void run() {
		PreferentialShakeNewActivity.setCanShake(activity, true);
	}
}
