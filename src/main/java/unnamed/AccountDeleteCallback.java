/*
 * Handles the server reply to deleting a petrol-card account. On "0" it removes the account
 * locally by its getExtra1 value, reloads the activity's account list and toasts a resource
 * string. On "1" or "2" it logs out to the login screen. On any other code, or if handling throws,
 * it logs and toasts a resource string.
 */
package unnamed;

import android.util.Log;
import android.widget.Toast;

import com.jx.cmcc.ict.ibelieve.activity.life.ServiceHistoryPetrolCardActivity;
import com.jx.cmcc.ict.ibelieve.db.dao.LifeAccount;

public class AccountDeleteCallback implements ResponseCallback
{
    final ServiceHistoryPetrolCardActivity activity;
    final LifeAccount account;
    
    public AccountDeleteCallback(ServiceHistoryPetrolCardActivity serviceHistoryPetrolCardActivity, LifeAccount account){
        this.activity=serviceHistoryPetrolCardActivity;
        this.account=account;
    }
    
    @Override
    public void onInfo(String result, String resultCode, String msg)
    {
        try
        {
            if("0".equals(resultCode)){
				// Deletion is keyed by getExtra1, the value HistoryAccountAdapter shows as the
				// account number. It must come before the reload so the refreshed list no longer
				// holds the account.
				ServiceHistoryPetrolCardActivity.getAccountService(activity).deleteAccount(account.getExtra1());
				ServiceHistoryPetrolCardActivity.reloadAccounts(activity);
				Toast.makeText(activity, StringResolver.getString(2131624537), 0).show();
			}
			else if("1".equals(resultCode) || "2".equals(resultCode)){
				// The inner catch handles a failed logout here, with its own log message, so the
				// outer catch is not reached.
				try {
					new ActivityHelper(activity).logoutToLogin();
				} catch (Exception exception) {
					Log.e("AccountDeleteCallback", "logout failed", exception);
					Toast.makeText(activity, StringResolver.getString(2131625277), 0).show();
				}
			}
			else{
				Toast.makeText(activity, StringResolver.getString(2131625277), 0).show();
			}
        }catch (Exception e){
            Log.e("AccountDeleteCallback", "account delete handling failed", e);
            Toast.makeText(activity, StringResolver.getString(2131625277), 0).show();
        }

    }
}
