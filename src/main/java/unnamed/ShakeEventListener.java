/*
 * Handles a shake on the older screen, but only while shaking is enabled. It hides any tip, blocks
 * further shakes, shows the searching overlay and animation, clears the ripples, pauses the sensor
 * and plays a sound. It then posts ShakeRestartRunnable to run 1400 ms later.
 */
package unnamed;

import android.os.Handler;
import android.view.View;

import com.jx.cmcc.ict.ibelieve.activity.preferential.PreferentialShakeActivity;

public class ShakeEventListener implements ShakeListener {

	final PreferentialShakeActivity activity;

	public ShakeEventListener(PreferentialShakeActivity preferentialShakeActivity) {
		activity = preferentialShakeActivity;
	}

	@Override
	public void onShake() {
		if (PreferentialShakeActivity.isShakeEnabled(activity)) {
			if ((PreferentialShakeActivity.getPopupHelper(activity) != null) &&
					(PreferentialShakeActivity.getPopupHelper(activity).isTipShowing())) {
				PreferentialShakeActivity.getPopupHelper(activity).hideTip();
			}

			// The flag is cleared first, so repeated sensor events during this handler and the
			// delay are ignored.
			PreferentialShakeActivity.setShakeEnabled(activity, false);

			PreferentialShakeActivity.getResultOverlay(activity).setVisibility(View.VISIBLE);
			PreferentialShakeActivity.getShakeHint(activity).setVisibility(View.GONE);
			PreferentialShakeActivity.getSearchingText(activity).setVisibility(View.VISIBLE);
			activity.startCloudAnimation();

			PreferentialShakeActivity.resetRipples(activity, true);
			PreferentialShakeActivity.clearRipples(activity);
			PreferentialShakeActivity.getShakeSensor(activity).stopListening();
			activity.playSound(2131165187);

			// new Handler() binds to the calling thread's looper, so the restart runs on that
			// thread.
			new Handler().postDelayed(new ShakeRestartRunnable(this), 1400L);
		}
	}
}
