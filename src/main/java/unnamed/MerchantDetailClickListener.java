/*
 * Shows the activity's tip for one merchant when its view is clicked; the merchant is fixed when
 * the listener is built, not looked up at click time.
 */
package unnamed;

import android.view.View;

import com.jx.cmcc.ict.ibelieve.activity.preferential.PreferentialShakeNewActivity;
import com.jx.cmcc.ict.ibelieve.model.preferential.ShakeMerchantNew;

public class MerchantDetailClickListener implements View.OnClickListener {

	final PreferentialShakeNewActivity activity;

	final ShakeMerchantNew merchant;

	public MerchantDetailClickListener(PreferentialShakeNewActivity preferentialShakeNewActivity, ShakeMerchantNew shakeMerchantNew) {
		activity = preferentialShakeNewActivity;
		merchant = shakeMerchantNew;
	}

	@Override
	public void onClick(View v) {
		PreferentialShakeNewActivity.showTipForMerchant(activity, merchant);
	}
}
