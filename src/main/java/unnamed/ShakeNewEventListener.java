/*
 * Handles a shake on the newer screen only when shaking is allowed and no prize dialog is showing.
 * It hides any tip, blocks further shakes, starts the shake and stops the sensor.
 */
package unnamed;

import com.jx.cmcc.ict.ibelieve.activity.preferential.PreferentialShakeNewActivity;

public class ShakeNewEventListener implements ShakeListener {

	final PreferentialShakeNewActivity activity;

	public ShakeNewEventListener(PreferentialShakeNewActivity preferentialShakeNewActivity) {
		this.activity = preferentialShakeNewActivity;
	}

	@Override
	public void onShake() {
		if ((PreferentialShakeNewActivity.canShakeOf(activity)) && (!PreferentialShakeNewActivity.isDialogShowing(activity))) {
			try {
				// Exceptions from hiding the tip are swallowed, so the shake still goes ahead.
				if ((PreferentialShakeNewActivity.getTipPopup(activity) != null) &&
						(PreferentialShakeNewActivity.getTipPopup(activity).isTipShowing())) {
					PreferentialShakeNewActivity.getTipPopup(activity).hideTip();
				}
			} catch (Exception e) {
			}
			// Set to false before beginShakeFor, so extra sensor events are ignored until one of
			// the runnables sets the flag back to true.
			PreferentialShakeNewActivity.setCanShake(activity, false);
			PreferentialShakeNewActivity.beginShakeFor(activity);
			PreferentialShakeNewActivity.getShakeSensor(activity).stopListening();
		}
	}
}
