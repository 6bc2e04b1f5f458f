/*
 * Acts on the status in info2 of a reply for one stored account. On "0" it shows a toast, asks the
 * account manager to delete by the account's getExtra1 card number, and reloads the activity's
 * list. On "1" or "2" it logs out to the login screen, and any other status shows a failure toast.
 * Exceptions are swallowed without output.
 */
package unnamed;

import android.widget.Toast;

import com.jx.cmcc.ict.ibelieve.R;
import com.jx.cmcc.ict.ibelieve.activity.life.ServiceBusQueryActivity;
import com.jx.cmcc.ict.ibelieve.db.dao.LifeAccount;

/**
 * 根据服务返回的状态码进行提示或处理
 *
 */
public class QueryBalanceCallback implements StringTripleListener{
    final ServiceBusQueryActivity activity;
    final LifeAccount account;

    public QueryBalanceCallback(ServiceBusQueryActivity activity,
			LifeAccount account) {
		this.activity = activity;
        this.account = account;
	}

	@Override
	public void onInfo(String info1, String info2, String info3) {
		
		try{
	        
			if("0".equals(info2)){
				Toast.makeText(activity, StringResources.getString(R.string.statehint_clearcache_three),
	                    Toast.LENGTH_SHORT).show();
                ServiceBusQueryActivity.getAccountManager(activity).deleteByCardNumber(account.getExtra1());
                // The reload follows the delete so the shown list reflects it.
                ServiceBusQueryActivity.reloadAccounts(activity);
				return;
				
			}else if("1".equals(info2)||"2".equals(info2)){
			  try{
				  new AppUtils(activity).logoutToLogin();
				}catch (Exception e) {
			
			  }
					return;
			}else{
				Toast.makeText(activity, StringResources.getString(R.string.service_hall_query_fail),
					Toast.LENGTH_SHORT).show();
				
				return;
			}
			
		}catch (Exception e) {
			
		}
	}
  }
