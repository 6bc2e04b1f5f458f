/*
 * On confirmation, sends two tracking events, then requests the exchange with the selected size as
 * a decimal string, e.g. 5 becomes "5", and closes the dialog.
 */
package unnamed;

import android.content.DialogInterface;

import com.jx.cmcc.ict.ibelieve.activity.communicate.ExchangeGoldCoinActivity;

public class ExchangeConfirmListener implements DialogInterface.OnClickListener {

	final ExchangeGoldCoinActivity activity;

	public ExchangeConfirmListener(ExchangeGoldCoinActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
    	AppUtils.trackEvent(activity, "", "4GLLDH", "", true);
    	AppUtils.trackPage(activity, "CB_4GLLDH", "4GLLDH", "20", "si_s");

		ExchangeGoldCoinActivity.exchangeFlow(activity, "" + ExchangeGoldCoinActivity.getSelectedSize(activity));
		dialog.dismiss();
	}
}
