/*
 * Handles the server reply to adding a utility-payment account. On code "0" it shows a success
 * toast, stores the account through the activity's account manager and may hide the save button.
 * Codes "1" and "2" send the user back to login, and any other code shows the server's info text
 * centred.
 */
package unnamed;

import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import com.jx.cmcc.ict.ibelieve.R;
import com.jx.cmcc.ict.ibelieve.activity.life.ServiceWaterElectronicGasResultToPayActivity;
import com.jx.cmcc.ict.ibelieve.db.dao.LifeAccount;

public class AccountBindCallback implements StringTripleListener {

	final ServiceWaterElectronicGasResultToPayActivity activity;
	final LifeAccount account;
	
	public AccountBindCallback(ServiceWaterElectronicGasResultToPayActivity activity, LifeAccount account) {
		this.activity = activity;
		this.account = account;
	}
	
	@Override
	public void onInfo(String response, String success, String info) {
		try {
			if ("0".equals(success)) {
				Toast.makeText(activity.getApplicationContext(), StringResources.getString(R.string.payment_add_success), Toast.LENGTH_SHORT).show();
				// The manager is created on first use and stored back on the activity, so
				// PayMessageHandler later reuses the same instance.
				if (ServiceWaterElectronicGasResultToPayActivity.getAccountQuery(activity) == null) {
					ServiceWaterElectronicGasResultToPayActivity.setAccountQuery(activity, new LifeAccountManager(activity));
				}
				ServiceWaterElectronicGasResultToPayActivity.getAccountQuery(activity).save(account);
				// The save button stays visible only when search_type is 2. An exception here is
				// caught by the outer catch after the toast and the save have already happened.
				if (activity.getIntent().getExtras().getInt("search_type") != 2) {
					ServiceWaterElectronicGasResultToPayActivity.getSaveButton(activity).setVisibility(View.GONE);
				}
			} else if ("1".equals(success)) {
				// Codes "1" and "2" both log out. An exception from logoutToLogin is only printed.
				try {
					new AppUtils(activity).logoutToLogin();
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else if ("2".equals(success)) {
				try {
					new AppUtils(activity).logoutToLogin();
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else {
				Toast toast = Toast.makeText(activity.getApplicationContext(), info, Toast.LENGTH_SHORT);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
