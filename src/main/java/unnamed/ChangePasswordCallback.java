/*
 * Handles the change-password response. A non-empty body is parsed: resultCode "0" shows success,
 * triggers logout and closes the screen, and codes "1" or "2" in the second argument send the user
 * to login. A failure toast appears only for code "7", and a parse error shows a bad-request
 * toast.
 */
package unnamed;

import android.widget.Toast;

import com.jx.cmcc.ict.ibelieve.R;
import com.jx.cmcc.ict.ibelieve.activity.mine.ChangePasswordActivity;

import org.json.JSONObject;

public class ChangePasswordCallback implements StringTripleListener {

	final ChangePasswordActivity activity;
	
	public ChangePasswordCallback(ChangePasswordActivity pActivity)
	{
		activity = pActivity;
	}
	
	@Override
	public void onInfo(String arg0, String arg1, String arg2)
	{
		try{
			// Success is decided by resultCode inside the JSON, while the logout checks below read
			// the second argument.
			if (!"".equals(arg0)) {
				JSONObject temJsonObject = new JSONObject(arg0);
				String resultCode = temJsonObject.getString("resultCode");
				if ("0".equals(resultCode))
				{
					Toast.makeText(activity.getApplicationContext(), 
							StringResources.getString(R.string.submit_success), Toast.LENGTH_SHORT).show();
					// Order: toast, trigger logout, then finish this screen.
					ChangePasswordActivity.triggerLogout(activity);
					activity.finish();
				}
				else if("1".equals(arg1))
				{
					new AppUtils(activity).logoutToLogin();
				}
				else if("2".equals(arg1))
				{
					new AppUtils(activity).logoutToLogin();
				}
				else if("7".equals(temJsonObject.getString("resultCode")))
				{
					Toast.makeText(activity.getApplicationContext(),
							StringResources.getString(R.string.submit_failure), Toast.LENGTH_SHORT).show();
				}
			}
			else
			{
				// With an empty body only code 7 in the second argument gives feedback; other
				// codes pass silently.
				if("7".equals(arg1))
				{
					Toast.makeText(activity, StringResources.getString(R.string.submit_failure), Toast.LENGTH_SHORT).show();
				}
			}
		}catch(Exception e)
		{
			// A body without resultCode also lands here, because getString throws for a missing
			// key.
			e.printStackTrace();
			Toast.makeText(activity, StringResources
					.getString(R.string.bad_request), Toast.LENGTH_SHORT).show();
		}
	}

}
