/*
 * Once any response arrives, whatever its result code, opens LifePaymentDetailActivity for the
 * activity's current snid and closes the pay screen.
 */
package unnamed;

import android.content.Intent;

import com.jx.cmcc.ict.ibelieve.activity.communicate.comm.PayPhoneBillActivity;
import com.jx.cmcc.ict.ibelieve.activity.mine.LifePaymentDetailActivity;

public class PaymentDetailClickListener implements ResponseCallback {
	
	final PayPhoneBillActivity activity;
	public PaymentDetailClickListener(PayPhoneBillActivity paramPayPhoneBillActivity) {
		this.activity = paramPayPhoneBillActivity;
	}

	@Override
	public void onInfo(String json, String resultCode, String resultMessage) {
		try {
			// Passes "from" as "2" together with the snid so the detail screen receives both
			// extras.
			activity.startActivity(new Intent(activity, LifePaymentDetailActivity.class)
					.putExtra("snid", PayPhoneBillActivity.getSnId(activity)).putExtra("from", "2"));
			// Finishing after the start means that back from the detail screen does not return to
			// the pay form.
			activity.finish();
		} catch (Exception e) {
		}
	}
}
