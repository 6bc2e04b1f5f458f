/*
 * For each ripple view on the activity, shows a popup labelled with the shop name at the same
 * position, attaches a click listener carrying that index, and makes the ripple visible.
 */
package unnamed;

import android.view.View;

import com.jx.cmcc.ict.ibelieve.activity.preferential.PreferentialShakeActivity;
import com.jx.cmcc.ict.ibelieve.widget.RippleBackground;

public class RippleStartRunnable implements Runnable {

	final PreferentialShakeActivity activity;

	public RippleStartRunnable(PreferentialShakeActivity preferentialShakeActivity) {
		activity = preferentialShakeActivity;
	}

	@Override
	public void run() {

		// Ripples and shop names are paired by position, so the shop-name list needs at least as
		// many entries as there are ripples.
		for (int i = 0; i < PreferentialShakeActivity.getRipples(activity).size(); i++) {
			((RippleBackground) PreferentialShakeActivity.getRipples(activity).get(i)).showPopup(
					(View) PreferentialShakeActivity.getRipples(activity).get(i),
					(String) PreferentialShakeActivity.getShopNames(activity).get(i));
			((RippleBackground) PreferentialShakeActivity.getRipples(activity).get(i))
					.setUpPopOnClickListener(new RippleClickListener(this, i));
			((RippleBackground) PreferentialShakeActivity.getRipples(activity).get(i)).setVisibility(View.VISIBLE);
		}
	}
}
