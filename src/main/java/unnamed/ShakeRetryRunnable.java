/*
 * ShakeResultCallback posts this one second after an error status; it sets the can-shake flag so
 * the user can shake again.
 */
package unnamed;

import com.jx.cmcc.ict.ibelieve.activity.preferential.PreferentialShakeNewActivity;

class ShakeRetryRunnable implements Runnable {

	final ShakeResultCallback owner;

	ShakeRetryRunnable(ShakeResultCallback shakeResultCallback) {
		this.owner = shakeResultCallback;
	}

	@Override
	public void run() {
		PreferentialShakeNewActivity.setCanShake(owner.activity, true);
	}
}
