/*
 * Handles message what 1, whose Bundle holds a "resultCode" and, on success, a JSON "content"
 * string. Code "0" writes the stored telephone and five balance fields into the activity's views;
 * any other code shows a query-failure toast. Either way the progress dialog is dismissed
 * afterwards if it is still showing, and other message codes are ignored.
 */
package unnamed;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.jx.cmcc.ict.ibelieve.R;
import com.jx.cmcc.ict.ibelieve.activity.mine.AccountPayQueryResultActivity;

import org.json.JSONObject;

public class AccountQueryHandler extends Handler {

	final AccountPayQueryResultActivity activity;
	
	public AccountQueryHandler(AccountPayQueryResultActivity acti) {
		activity = acti;
	}
	
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
			case 1: {
				Bundle data = msg.getData();
				String errorCode = data.getString("resultCode");
				if("0".equals(errorCode)){
					data = msg.getData();
					String charges = data.getString("content");
					// A parse error or missing key is only logged, and the dialog below is still
					// dismissed.
					try {
						JSONObject json = new JSONObject(charges); 
						AccountPayQueryResultActivity.getBalanceView(activity).setText(new PreferenceStore(activity.getApplicationContext()).getTelephone());
						AccountPayQueryResultActivity.getNameView(activity).setText(json.getString("current_account_balance"));
						AccountPayQueryResultActivity.getStatusView(activity).setText(json.getString("prepaid_card_balance"));
						AccountPayQueryResultActivity.getTimeView(activity).setText(json.getString("electronic_coupons_balance"));
						AccountPayQueryResultActivity.getTypeView(activity).setText(json.getString("wallet_account_balance"));
						AccountPayQueryResultActivity.getRemarkView(activity).setText(json.getString("voucher_balance"));
					} catch (Exception e) {
						e.printStackTrace();
					}
				} else {
					Toast.makeText(activity.getApplicationContext(), StringResources.getString(R.string.query_fail), Toast.LENGTH_SHORT).show();
				}
				if (AccountPayQueryResultActivity.getProgressDialog(activity).isShowing()) {
					AccountPayQueryResultActivity.getProgressDialog(activity).dismiss();
				}
				break;
			}
			
		}
	}

}
