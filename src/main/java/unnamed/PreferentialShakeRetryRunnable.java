/*
 * Delayed step after a reply that could not be parsed. It re-enables shaking, stops the loading
 * animation, rebuilds the ripples from whatever merchants were added before the failure and
 * schedules the next restart.
 */
package unnamed;

import com.jx.cmcc.ict.ibelieve.activity.preferential.PreferentialShakeActivity;

class PreferentialShakeRetryRunnable implements Runnable{

	final PreferentialShakeResponseHandler owner;

	PreferentialShakeRetryRunnable(PreferentialShakeResponseHandler owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		PreferentialShakeActivity.setShakeEnabled(owner.activity, true);
		PreferentialShakeActivity.stopLoadingAnimation(owner.activity);
		PreferentialShakeActivity.createRipples(owner.activity, PreferentialShakeActivity.getMerchants(owner.activity));
		PreferentialShakeActivity.scheduleRestart(owner.activity);
	}
	
}
