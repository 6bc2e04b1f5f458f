/*
 * Calls stopShakingFor on the activity when run, ending the current shake on the newer screen.
 */
package unnamed;

import com.jx.cmcc.ict.ibelieve.activity.preferential.PreferentialShakeNewActivity;

public class ShakeNewRestartRunnable implements Runnable {

	final PreferentialShakeNewActivity activity;

	public ShakeNewRestartRunnable(PreferentialShakeNewActivity preferentialShakeNewActivity) {
		this.activity = preferentialShakeNewActivity;
	}

	@Override
	public void run() {
		PreferentialShakeNewActivity.stopShakingFor(activity);
	}
}
