/*
 * Shows the result of an exchange and reports it for tracking. Head code "0" shows the server
 * message, tracks "99" with the selected label and reloads the account info. Any other code tracks
 * "-99" and shows the server message, or a failure text when that message is blank. An exception
 * shows a non-empty message and tracks "-99".
 */
package unnamed;

import com.jx.cmcc.ict.ibelieve.R;
import com.jx.cmcc.ict.ibelieve.activity.communicate.ExchangeGoldCoinActivity;

public class ExchangeResultCallback implements StringTripleListener {

	final ExchangeGoldCoinActivity activity;

	final String amount;

	public ExchangeResultCallback(ExchangeGoldCoinActivity activity, String amount) {
		this.activity = activity;
		this.amount = amount;
	}

	@Override
	public void onInfo(String json, String responeHeadCode, String msg) {
		try {
			if ("0".equals(responeHeadCode)) {
				ExchangeGoldCoinActivity.showExchangeDialog(activity, msg);
				AppUtils.trackPage(activity, "CB_4GLLDH", "4GLLDH", "99", ExchangeGoldCoinActivity.getSelectedLabel(activity));
				ExchangeGoldCoinActivity.loadAccountInfo(activity);
			} else {
				AppUtils.trackPage(activity, "CB_4GLLDH", "4GLLDH", "-99", ExchangeGoldCoinActivity.getSelectedLabel(activity));
				if (msg != null && !msg.trim().equals("")) {
					ExchangeGoldCoinActivity.showExchangeDialog(activity, msg);
				} else {
					// The failure template receives the amount this callback was created with.
					ExchangeGoldCoinActivity.showExchangeDialog(activity, String.format(StringResources.getString(R.string.flow_exchange_failed_2), amount));
				}
			}
		} catch (Exception e) {
			if (msg != null && !msg.equals("")) {
				ExchangeGoldCoinActivity.showExchangeDialog(activity, msg);
			}
			AppUtils.trackPage(activity, "CB_4GLLDH", "4GLLDH", "-99", ExchangeGoldCoinActivity.getSelectedLabel(activity));
		}
	}

}
