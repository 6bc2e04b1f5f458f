/*
 * Delayed step after a shake reply with a non-"0" code. It re-enables shaking, stops the loading
 * animation, redraws the ripples from the merchant list (which the response handler has already
 * cleared) and schedules the next restart.
 */
package unnamed;

import com.jx.cmcc.ict.ibelieve.activity.preferential.PreferentialShakeActivity;

class PreferentialShakeErrorRunnable implements Runnable{
	
	final PreferentialShakeResponseHandler owner;

	PreferentialShakeErrorRunnable(PreferentialShakeResponseHandler owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		PreferentialShakeActivity.setShakeEnabled(owner.activity,true);
		PreferentialShakeActivity.stopLoadingAnimation(owner.activity);
		PreferentialShakeActivity.createRipples(owner.activity, PreferentialShakeActivity.getMerchants(owner.activity));
		PreferentialShakeActivity.scheduleRestart(owner.activity);
	}
	
}
