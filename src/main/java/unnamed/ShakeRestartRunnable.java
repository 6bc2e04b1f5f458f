/*
 * ShakeEventListener schedules this 1400 ms after a shake. It hides the overlay, cancels
 * vibration, resumes the sensor and requests merchants for the current city and shop type.
 */
package unnamed;

import android.view.View;

import com.jx.cmcc.ict.ibelieve.activity.preferential.PreferentialShakeActivity;

class ShakeRestartRunnable implements Runnable {

	final ShakeEventListener owner;

	ShakeRestartRunnable(ShakeEventListener shakeEventListener) {
		owner = shakeEventListener;
	}

	@Override
	public void run() {

		PreferentialShakeActivity.getResultOverlay(owner.activity).setVisibility(View.GONE);
		PreferentialShakeActivity.getVibrator(owner.activity).cancel();
		// The sensor restarts here, but the shake-enabled flag that ShakeEventListener cleared
		// stays false, so onShake ignores shakes until that flag is set again.
		PreferentialShakeActivity.getShakeSensor(owner.activity).startListening();

		String shopType = "";
		// As in ShakeResetRunnable: state 1 gives "" and state 2 gives "2".
		if (PreferentialShakeActivity.getCurrentState(owner.activity) != 1) {
			shopType += PreferentialShakeActivity.getCurrentState(owner.activity);
		}

		PreferentialShakeActivity.startLoadingAnimation(owner.activity);
		// The carrier code for the current city gets a leading "0", and the literal "1000" is
		// passed through unchanged.
		PreferentialShakeActivity.requestMerchantShake(
				owner.activity,
				"0" + AppUtils.getCarrierCode(PreferentialShakeActivity.getCurrentCity(owner.activity)),
				PreferentialShakeActivity.getSettings(owner.activity).getLongitude(),
				PreferentialShakeActivity.getSettings(owner.activity).getLatitude(),
				shopType,
				PreferentialShakeActivity.getSettings(owner.activity).getLongitude(),
				PreferentialShakeActivity.getSettings(owner.activity).getLatitude(), "1000");
	}
}
