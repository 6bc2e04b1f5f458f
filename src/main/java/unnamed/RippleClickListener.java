/*
 * Opens the merchant detail for one ripple's index; the owning RippleStartRunnable supplies the
 * activity.
 */
package unnamed;

import android.view.View;

import com.jx.cmcc.ict.ibelieve.activity.preferential.PreferentialShakeActivity;

class RippleClickListener implements View.OnClickListener {

	final RippleStartRunnable owner;

	final int index;

	RippleClickListener(RippleStartRunnable owner, int i) {
		this.owner = owner;
		this.index = i;
	}

	@Override
	public void onClick(View v) {

		PreferentialShakeActivity.showMerchantDetail(owner.activity, index);
	}
}
