/*
 * Ends a shake on the older screen and asks for merchants. It hides the overlay, stops vibration,
 * resumes the sensor, starts the loading animation and calls requestMerchantShake with the current
 * city and shop type.
 */
package unnamed;

import android.view.View;

import com.jx.cmcc.ict.ibelieve.activity.preferential.PreferentialShakeActivity;

public class ShakeResetRunnable implements Runnable {

	final PreferentialShakeActivity activity;

	public ShakeResetRunnable(PreferentialShakeActivity preferentialShakeActivity) {
		activity = preferentialShakeActivity;
	}

	@Override
	public void run() {

		PreferentialShakeActivity.getResultOverlay(activity).setVisibility(View.GONE);
		PreferentialShakeActivity.getVibrator(activity).cancel();
		PreferentialShakeActivity.getShakeSensor(activity).startListening();

		String shopType = "";
		// State 1 sends an empty shop type; any other state sends its number as text, so state 4
		// gives "4".
		if (PreferentialShakeActivity.getCurrentState(activity) != 1) {
			shopType += PreferentialShakeActivity.getCurrentState(activity);
		}

		PreferentialShakeActivity.startLoadingAnimation(activity);
		// The carrier code gets a leading "0", and the stored longitude and latitude are passed
		// twice, once in each coordinate pair.
		PreferentialShakeActivity.requestMerchantShake(
				activity,
				"0" + AppUtils.getCarrierCode(PreferentialShakeActivity.getCurrentCity(activity)),
				PreferentialShakeActivity.getSettings(activity).getLongitude(),
				PreferentialShakeActivity.getSettings(activity).getLatitude(),
				shopType,
				PreferentialShakeActivity.getSettings(activity).getLongitude(),
				PreferentialShakeActivity.getSettings(activity).getLatitude(), "1000");
	}
}
