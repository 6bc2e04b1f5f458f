/*
 * Opens the merchant detail for a fixed index on the older screen, the same call
 * RippleClickListener makes from a ripple popup.
 */
package unnamed;

import android.view.View;

import com.jx.cmcc.ict.ibelieve.activity.preferential.PreferentialShakeActivity;

public class ShakeTabClickListener implements View.OnClickListener {

	final PreferentialShakeActivity activity;

	final int index;

	public ShakeTabClickListener(PreferentialShakeActivity activity, int i) {
		this.activity = activity;
		this.index = i;
	}

	@Override
	public void onClick(View v) {

		PreferentialShakeActivity.showMerchantDetail(activity, index);
	}
}
