/*
 * Handles the balance query result. On status "0" it parses the JSON body, stores its balance
 * string on the activity, sets the balance view's number from the formatted value and starts it,
 * and saves the same formatted string to preferences. Statuses "1" and "2" call logoutToLogin, and
 * any other status does nothing.
 */
package unnamed;

import com.jx.cmcc.ict.ibelieve.activity.communicate.ExchangeGoldCoinActivityNew;

import org.json.JSONObject;

public class ExchangeBalanceCallback2 implements StringTripleListener {

	final ExchangeGoldCoinActivityNew activity;

	public ExchangeBalanceCallback2(ExchangeGoldCoinActivityNew activity) {
		this.activity = activity;
	}

	@Override
	public void onInfo(String arg0, String arg1, String arg2) {
		if ("0".equals(arg1)) {
			JSONObject jAccountInfo;
			try {
				// An empty body is skipped, so the previous balance stays on screen; a malformed
				// body or a missing balance key is caught below and only printed.
				if (!"".equals(arg0)) {
					jAccountInfo = new JSONObject(arg0);
					ExchangeGoldCoinActivityNew.setBalance(activity, jAccountInfo.getString("balance"));
					ExchangeGoldCoinActivityNew.getBalanceView(activity).setNumber(
							Float.parseFloat(ExchangeGoldCoinActivityNew.getDecimalFormat(activity).format(
									Double.parseDouble(ExchangeGoldCoinActivityNew.getBalance(activity))))).start();
					new PreferenceStore(activity).setAvailableFlowCoin(ExchangeGoldCoinActivityNew.getDecimalFormat(activity).format(
							Double.parseDouble(ExchangeGoldCoinActivityNew.getBalance(activity))));
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else if ("1".equals(arg1)) {
			new AppUtils(activity).logoutToLogin();
		} else if ("2".equals(arg1)) {
			new AppUtils(activity).logoutToLogin();
		}
	}
}
