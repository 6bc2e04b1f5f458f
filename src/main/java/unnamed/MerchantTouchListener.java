/*
 * Shows the tip for one merchant as soon as a finger goes down on its view, without waiting for a
 * full click.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.jx.cmcc.ict.ibelieve.activity.preferential.PreferentialShakeNewActivity;
import com.jx.cmcc.ict.ibelieve.model.preferential.ShakeMerchantNew;

public class MerchantTouchListener implements View.OnTouchListener {

	final PreferentialShakeNewActivity activity;

	final ShakeMerchantNew merchant;

	public MerchantTouchListener(PreferentialShakeNewActivity preferentialShakeNewActivity, ShakeMerchantNew shakeMerchantNew) {
		activity = preferentialShakeNewActivity;
		merchant = shakeMerchantNew;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
			return false;
		}

		// Returning true for ACTION_DOWN claims the gesture, so this view also gets its later
		// events; every other action, ACTION_OUTSIDE included, returns false.
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			PreferentialShakeNewActivity.showTipForMerchant(activity, merchant);
			return true;
		}

		return false;
	}
}
