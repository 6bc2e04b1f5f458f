/*
 * Sets the activity's can-shake flag to true when run, which lets ShakeNewEventListener act on the
 * next shake.
 */
package unnamed;

import com.jx.cmcc.ict.ibelieve.activity.preferential.PreferentialShakeNewActivity;

public class ShakeStartRunnable implements Runnable {

	final PreferentialShakeNewActivity activity;

	public ShakeStartRunnable(PreferentialShakeNewActivity preferentialShakeNewActivity) {
		activity = preferentialShakeNewActivity;
	}

	@Override
	public void run() {
		PreferentialShakeNewActivity.setCanShake(activity, true);
	}
}
