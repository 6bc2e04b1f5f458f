/*
 * Handles the account-balance reply for the donate screen. On head code "0" it reads "balance"
 * from the JSON and rounds it through the activity's decimal format. It animates the total view to
 * that value, saves it to preferences and sets it as the activity's balance. Codes "1" and "2" log
 * the user out to the login screen, and any other code is ignored.
 */
package unnamed;

import com.jx.cmcc.ict.ibelieve.activity.communicate.DonateGoldCoinActivity;

import org.json.JSONObject;

public class DonateBalanceCallback implements StringTripleListener {
	
	final DonateGoldCoinActivity activity;

	public DonateBalanceCallback(DonateGoldCoinActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onInfo(String json, String responeHeadCode, String msg) {
		if ("0".equals(responeHeadCode)) {
			try {
				// An empty body leaves all three targets untouched, and a missing key or bad
				// number is only printed by the catch.
				if (!"".equals(json)) {
					JSONObject jo = new JSONObject(json);
					String sumCount = jo.getString("balance");
					DonateGoldCoinActivity.getTotalAmountView(activity).withNumber(Float.parseFloat(DonateGoldCoinActivity.getDecimalFormat(activity).format(Double.parseDouble(sumCount)))).start();
					
					PreferenceStore pre = new PreferenceStore(activity);
					pre.setAvailableFlowCoin(DonateGoldCoinActivity.getDecimalFormat(activity).format(Double.parseDouble(sumCount)));
					
					DonateGoldCoinActivity.setBalance(activity, DonateGoldCoinActivity.getDecimalFormat(activity).format(Double.parseDouble(sumCount)));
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
