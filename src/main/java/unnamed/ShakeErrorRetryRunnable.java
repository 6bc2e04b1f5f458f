/*
 * ShakeResultCallback posts this after a failed parse; when run, it sets the activity's can-shake
 * flag so shaking is allowed again.
 */
package unnamed;

import com.jx.cmcc.ict.ibelieve.activity.preferential.PreferentialShakeNewActivity;

class ShakeErrorRetryRunnable implements Runnable {

	final ShakeResultCallback owner;

	ShakeErrorRetryRunnable(ShakeResultCallback shakeResultCallback) {
		this.owner = shakeResultCallback;
	}

	@Override
	public void run() {
		PreferentialShakeNewActivity.setCanShake(owner.activity, true);
	}
}
