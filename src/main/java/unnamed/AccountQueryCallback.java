/*
 * Handles the result of an account balance query, where the second argument is the result code and
 * the first carries the JSON payload. Code "0" fills six views on the activity, "1" and "2" both
 * log the user out to the login screen, and any other non-null code shows a short query-failure
 * toast.
 */
package unnamed;

import android.widget.Toast;

import com.jx.cmcc.ict.ibelieve.R;
import com.jx.cmcc.ict.ibelieve.activity.mine.AccountPayQueryResultActivity;

import org.json.JSONObject;

public class AccountQueryCallback implements StringTripleListener {

	final AccountPayQueryResultActivity activity;

	public AccountQueryCallback(AccountPayQueryResultActivity acti) {
		activity = acti;
	}

	@Override
	public void onInfo(String payType, String src, String dst) {
		String errorCode = src;
		// Nothing is done without a result code.
		if (errorCode != null) {
			if ("0".equals(errorCode)) {
				String data = payType;
				// A parse failure, including a key missing for getString, is only logged; views
				// set before the failing key keep their new text.
				try {
					JSONObject json = new JSONObject(data);

					PreferenceStore store = new PreferenceStore(
							activity.getApplicationContext());
					// A missing stored phone number becomes an empty string so maskPhoneNumber is
					// never handed null.
					String mobile = store.getTelephone();
					if (mobile == null) {
						mobile = "";
					}
					AccountPayQueryResultActivity.getBalanceView(activity).setText(AppUtils.maskPhoneNumber(mobile));// 设置电话号
					AccountPayQueryResultActivity.getNameView(activity).setText(
							json.getString("current_account_balance"));// 设置账户余额
					AccountPayQueryResultActivity.getStatusView(activity)
							.setText(json.getString("prepaid_card_balance"));// 设置充值卡余额
					AccountPayQueryResultActivity.getTimeView(activity).setText(
							json.getString("electronic_coupons_balance"));// 设置电子券余额
					AccountPayQueryResultActivity.getTypeView(activity).setText(
							json.getString("wallet_account_balance"));// 设置电子钱包余额
					AccountPayQueryResultActivity.getRemarkView(activity)
							.setText(json.getString("voucher_balance"));// 设置凭证余额

				} catch (Exception e) {
					e.printStackTrace();
				}
			} else if ("1".equals(errorCode)) {
				AppUtils utils = new AppUtils(activity);
				utils.logoutToLogin();
			} else if ("2".equals(errorCode)) {
				AppUtils utils = new AppUtils(activity);
				utils.logoutToLogin();
			} else {
				Toast.makeText(activity.getApplicationContext(),
						StringResources.getString(R.string.query_fail),
						Toast.LENGTH_SHORT).show();
			}
		}
	}
}
