/*
 * Wraps a call to triggerSave on the handler's activity, so PayMessageHandler can post it with
 * runOnUiThread.
 */
package unnamed;

import com.jx.cmcc.ict.ibelieve.activity.life.ServiceWaterElectronicGasResultToPayActivity;

class ActivityRefreshRunnable implements Runnable {
	
	final PayMessageHandler handler;

	ActivityRefreshRunnable(PayMessageHandler handler) {
		this.handler = handler;
		
	}

	@Override
	public void run() {
		ServiceWaterElectronicGasResultToPayActivity.triggerSave(handler.activity);
	}
	
}
