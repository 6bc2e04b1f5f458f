/*
 * Whatever reply arrives, ignoring its code and body, opens LifePaymentDetailActivity with the
 * stored snId, "from" set to "1" and the payment type given at construction. It then finishes the
 * current activity. Exceptions are dropped silently.
 */
package unnamed;

import android.content.Intent;

import com.jx.cmcc.ict.ibelieve.activity.life.ServiceWaterElectronicGasResultToPayActivity;
import com.jx.cmcc.ict.ibelieve.activity.mine.LifePaymentDetailActivity;

public class PaymentDetailCallback2 implements StringTripleListener 
{
	
	final ServiceWaterElectronicGasResultToPayActivity activity;
	final String paymentType;
	
	public PaymentDetailCallback2(ServiceWaterElectronicGasResultToPayActivity activity, String type)
	{
		this.activity = activity;
		paymentType = type;
	}
	
	@Override
	public void onInfo(String response, String type, String info) {
        try {
            activity.startActivity(new Intent(activity,
                    LifePaymentDetailActivity.class)
                    .putExtra("snid", ServiceWaterElectronicGasResultToPayActivity.getOwnerId(activity)).putExtra("from", "1")
                    .putExtra("type", paymentType));
            activity.finish();
        } catch (Exception e) {
        }
	}

}
