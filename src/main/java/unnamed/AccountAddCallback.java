/*
 * Handles the server reply to adding a life account from the insurance query result screen. On
 * result code "0" it shows a short toast, passes the account to the activity's presenter and,
 * unless the screen was opened with search_type 2, hides the save button. Codes "1" and "2" and
 * any other code each show a different toast; the last one is centred. Any Exception raised while
 * reacting is caught and printed.
 */
package unnamed;

import android.widget.Toast;

import com.jx.cmcc.ict.ibelieve.activity.life.ServiceInsuranceQueryResultActivity;
import com.jx.cmcc.ict.ibelieve.db.dao.LifeAccount;

public class AccountAddCallback implements ResponseCallback
{
    final ServiceInsuranceQueryResultActivity activity;
    final LifeAccount account;

    
    public AccountAddCallback(ServiceInsuranceQueryResultActivity fragment, LifeAccount account){
        this.activity=fragment;
        this.account=account;
    }
    
    
    @Override
    public void onInfo(String result, String resultCode, String msg)
    { 
        try
        {
        	
        	if("0".equals(resultCode))
            {
                // The toast and the presenter update run before the extras are read below, so if
                // that read throws, the catch is reached with the account already added.
                Toast.makeText(activity.getApplicationContext(), "\u6DFB\u52A0\u8D26\u6237\u6210\u529F", 0).show();
                ServiceInsuranceQueryResultActivity.getPresenter(activity).addAccount(account);
                if(activity.getIntent().getExtras().getInt("search_type") != 2){
                    // 8 is View.GONE, so the hidden button also gives up its layout space.
                    ServiceInsuranceQueryResultActivity.getSaveButton(activity).setVisibility(8);
                }    
            }
            else
            if("1".equals(resultCode))
                Toast.makeText(activity.getApplicationContext(), "token\u5931\u6548,\u6DFB\u52A0\u5931\u8D25", 0).show();
            else
            if("2".equals(resultCode))
                Toast.makeText(activity.getApplicationContext(), "\u975E\u6CD5\u8BBF\u95EE,\u6DFB\u52A0\u5931\u8D25", 0).show();
            else
            {
                Toast toast2 = Toast.makeText(activity.getApplicationContext(), "\u670D\u52A1\u5668\u7E41\u5FD9\uFF0C\u8BF7\u7A0D\u540E\u91CD\u8BD5~", 0);
                // Gravity 17 is Gravity.CENTER, placing this fallback toast mid-screen with no
                // offset.
                toast2.setGravity(17, 0, 0);
                toast2.show();
            }
            
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
    }
}
