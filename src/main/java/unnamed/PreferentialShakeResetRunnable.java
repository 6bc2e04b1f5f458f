/*
 * Returns the shake screen to its idle state: shaking is enabled again, the loading animation is
 * stopped, the ripples are rebuilt from the current merchant list and the next restart is
 * scheduled.
 */
package unnamed;

import com.jx.cmcc.ict.ibelieve.activity.preferential.PreferentialShakeActivity;

public class PreferentialShakeResetRunnable implements Runnable{
	
	final PreferentialShakeActivity activity;

	public PreferentialShakeResetRunnable(PreferentialShakeActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void run() {
	      PreferentialShakeActivity.setShakeEnabled(activity,true);
          PreferentialShakeActivity.stopLoadingAnimation(activity);
          PreferentialShakeActivity.createRipples(activity, PreferentialShakeActivity.getMerchants(activity));
          PreferentialShakeActivity.scheduleRestart(activity);
	}
	
}
