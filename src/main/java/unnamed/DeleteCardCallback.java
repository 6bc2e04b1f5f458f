/*
 * Handles the reply to a request about one bus card account, branching on the status in info2. On
 * "0" it shows a success toast, deletes the account through the activity's account manager and,
 * unless the intent's search_type is 2, hides the bind button. On "1" or "2" it logs out to the
 * login screen, and any other status shows a centred error toast. An exception is printed and
 * stops the rest of that branch.
 */
package unnamed;

import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import com.jx.cmcc.ict.ibelieve.R;
import com.jx.cmcc.ict.ibelieve.activity.life.ServiceBusQueryResultActivity;
import com.jx.cmcc.ict.ibelieve.db.dao.LifeAccount;

public class DeleteCardCallback implements StringTripleListener {
    final ServiceBusQueryResultActivity activity;
	final LifeAccount account;

	public DeleteCardCallback(ServiceBusQueryResultActivity activity,
			LifeAccount account) {
		this.activity = activity;
		this.account = account;
	}
	@Override
	public void onInfo(String info1, String info2, String info3) {
		try{
			if("0".equals(info2)){
				Toast.makeText(activity.getApplicationContext(), StringResources
                    .getString(R.string.string_bind_hint_cancle_succes),
                    Toast.LENGTH_SHORT).show();
                ServiceBusQueryResultActivity.getAccountManager(activity).deleteAccount(account);
				// getExtras() must not be null here; if it is, the exception reaches the outer
				// catch after the account has already been deleted.
				if (activity.getIntent().getExtras().getInt("search_type") == 2) {
                    
				} else {
                    ServiceBusQueryResultActivity.getBindButton(activity).setVisibility(View.GONE);
				}
			}else if("1".equals(info2)){
			  try{
				  // This call is wrapped on its own, so a failure in it is printed and nothing
				  // else happens.
				  new AppUtils(activity).logoutToLogin();
			  }catch (Exception e) {
				  e.printStackTrace();
			  }
			}else if("2".equals(info2)){
				try{
					  new AppUtils(activity).logoutToLogin();
				  }catch (Exception e) {
					  e.printStackTrace();
				  }
				}else{
				
				// This error toast is centred on screen instead of using the default position.
				Toast toast = Toast.makeText(activity.getApplicationContext(),
						StringResources.getString(R.string.service_bus_card_query_error_code0),
                    Toast.LENGTH_SHORT);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
			}
		}catch (Exception e) {
		   e.printStackTrace();
		}
		
	}
}
