/*
 * Handles the server's reply after a utility account is saved. On code "0" it shows a success
 * toast and reloads the account data. On "1" or "2" it logs the user out to the login screen, and
 * on any other code it shows a server-error toast.
 */
package unnamed;

import android.widget.Toast;

import com.jx.cmcc.ict.ibelieve.R;
import com.jx.cmcc.ict.ibelieve.activity.life.ServiceWaterElectronicGasActivity;
import com.jx.cmcc.ict.ibelieve.db.dao.LifeAccount;

public class WaterGasAccountSaveCallback implements StringTripleListener {

	final ServiceWaterElectronicGasActivity activity;
	final LifeAccount account;

	public WaterGasAccountSaveCallback(ServiceWaterElectronicGasActivity activity,
			LifeAccount account) {
		this.activity = activity;
		this.account = account;
	}

	@Override
	public void onInfo(String str, String errCode, String e) {
		try {
			if ("0".equals(errCode)) {

				Toast.makeText(activity,
						StringResources.getString(R.string.change_nick_ok),
						Toast.LENGTH_SHORT).show();

				// The account loader is refreshed with the saved account's extra1 value before the
				// activity reloads its account list.
				ServiceWaterElectronicGasActivity.getAccountLoader(activity).refresh(account.getExtra1());
				ServiceWaterElectronicGasActivity.reloadAccountsOf(activity);

			} else if ("1".equals(errCode) || "2".equals(errCode)) {
				try {
					new AppUtils(activity).logoutToLogin();
				} catch (Exception e2) {
				}
                                
                        }else{
                                Toast.makeText(
					activity, StringResources.getString(R.string.server_exception),Toast.LENGTH_SHORT).show();
                        }

		} catch (Exception e3) {
		}

	}

}
