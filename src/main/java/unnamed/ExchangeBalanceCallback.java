/*
 * Handles the balance reply on the exchange screen. With head code "0" and a non-empty body, it
 * stores the raw "balance" string on the activity. It then animates the balance view to the
 * formatted value and saves that formatted value to preferences. Codes "1" and "2" log the user
 * out, other codes are ignored, and parse errors are only printed.
 */
package unnamed;

import com.jx.cmcc.ict.ibelieve.activity.communicate.ExchangeGoldCoinActivity;

import org.json.JSONObject;

public class ExchangeBalanceCallback implements StringTripleListener {

	final ExchangeGoldCoinActivity activity;

	public ExchangeBalanceCallback(ExchangeGoldCoinActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onInfo(String json, String responeHeadCode, String msg) {
		if ("0".equals(responeHeadCode)) {
			try {
				if (!"".equals(json)) {
					JSONObject jo = new JSONObject(json);
					// The activity keeps the unformatted string; only the view and preferences get
					// the value passed through the decimal format.
					ExchangeGoldCoinActivity.setBalance(activity, jo.getString("balance"));
					ExchangeGoldCoinActivity.getBalanceView(activity).withNumber(Float.parseFloat(ExchangeGoldCoinActivity.getDecimalFormat(activity).format(Double.parseDouble(ExchangeGoldCoinActivity.getBalance(activity))))).start();

					PreferenceStore pre = new PreferenceStore(activity);
					pre.setAvailableFlowCoin(ExchangeGoldCoinActivity.getDecimalFormat(activity).format(Double.parseDouble(ExchangeGoldCoinActivity.getBalance(activity))));
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else if ("1".equals(responeHeadCode)) {
			AppUtils au = new AppUtils(activity);
			au.logoutToLogin();
		} else if ("2".equals(responeHeadCode)) {
			AppUtils au = new AppUtils(activity);
			au.logoutToLogin();
		}

	}

}
