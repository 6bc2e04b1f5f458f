/*
 * Handles the login reply for LoginActivity. On code "0" it saves the typed phone number without
 * spaces, the accessToken and the current time to PreferenceStore, runs the activity's success
 * hook and opens MainTabActivity; every other outcome shows a string-resource toast. Each branch
 * records a CB_LOGIN event: "99" only after a complete success, "-99" otherwise.
 */
package unnamed;

import android.content.Intent;
import android.view.Gravity;
import android.widget.Toast;

import com.jx.cmcc.ict.ibelieve.activity.LoginActivity;
import com.jx.cmcc.ict.ibelieve.ui.MainTabActivity;

import org.json.JSONObject;

public class LoginAccessCallback implements StringTripleListener {
	final LoginActivity activity;

	public LoginAccessCallback(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onInfo(String msgStr, String code, String info) {
		if ("0".equals(code)) {
			try {
				JSONObject msgObject = new JSONObject(msgStr);
				
				PreferenceStore ps = new PreferenceStore(activity.getApplicationContext());
				// The field holds the spaced 3-4-4 form, so spaces are stripped before storing:
				// "138 0013 8000" is saved as "13800138000".
				ps.setTelephone(LoginActivity.getPhoneInput(activity).getText().toString().replace(" ", ""));
				// A missing accessToken throws after setTelephone has run, so the catch can leave
				// a phone number stored without a token.
				ps.setAccessToken(msgObject.getString("accessToken"));
				ps.setShowDate(TimeUtil.now());
				LoginActivity.onLoginSuccess(activity);
				
				activity.startActivity(new Intent(activity, MainTabActivity.class));
				activity.finish();
				
				// Tracked after finish(), so the success event is still logged while the activity
				// closes.
				AppUtils.trackEvent(activity, "CB_LOGIN", "LOGIN", "99", false);
			} catch (Exception e) {
				e.printStackTrace();
				Toast.makeText(activity.getApplicationContext(), StringResources.getString(2131624944), Toast.LENGTH_SHORT).show();
				AppUtils.trackEvent(activity, "CB_LOGIN", "LOGIN", "-99", false);
			}
		} else if ("6".equals(code)) {
			Toast.makeText(activity.getApplicationContext(), StringResources.getString(2131625321), Toast.LENGTH_SHORT).show();
			AppUtils.trackEvent(activity, "CB_LOGIN", "LOGIN", "-99", false);
		} else if ("7".equals(code)) {
			Toast.makeText(activity.getApplicationContext(), StringResources.getString(2131624789), Toast.LENGTH_SHORT).show();
			AppUtils.trackEvent(activity, "CB_LOGIN", "LOGIN", "-99", false);
		} else if ("9".equals(code)) {
			Toast.makeText(activity.getApplicationContext(), StringResources.getString(2131624973), Toast.LENGTH_SHORT).show();
			AppUtils.trackEvent(activity, "CB_LOGIN", "LOGIN", "-99", false);
		} else if ("14".equals(code)) {
			Toast.makeText(activity.getApplicationContext(), StringResources.getString(2131624654), Toast.LENGTH_SHORT).show();
			AppUtils.trackEvent(activity, "CB_LOGIN", "LOGIN", "-99", false);
		} else {
			Toast toast = Toast.makeText(activity.getApplicationContext(), StringResources.getString(2131624944), Toast.LENGTH_SHORT);
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();
			AppUtils.trackEvent(activity, "CB_LOGIN", "LOGIN", "-99", false);
		}
	}
}
