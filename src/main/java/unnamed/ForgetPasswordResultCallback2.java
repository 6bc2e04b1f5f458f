/*
 * Handles the server reply to a password change. On result "0" it stores the phone number and
 * login time in the session, shows a success toast, and logs in with the new password. Other
 * results only show a message. The session helper, password field and login call all come from
 * static accessors on RegistAndForgetPasswordActivity, and the intent extras must hold "telephone"
 * and "code".
 */
package unnamed;

import android.view.Gravity;
import android.widget.Toast;

import com.jx.cmcc.ict.ibelieve.R;
import com.jx.cmcc.ict.ibelieve.activity.RegistAndForgetPasswordActivity;

public class ForgetPasswordResultCallback2 implements StringTripleListener {

	final RegistAndForgetPasswordActivity activity;

	public ForgetPasswordResultCallback2(RegistAndForgetPasswordActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onInfo(String response, String good, String error) {
		if ("0".equals(good)) {
			try {
				// getExtras() returns null when the intent has no extras. The NullPointerException
				// from that, or any exception from the session or login calls, goes to the catch
				// below, which shows the generic error toast instead.
				RegistAndForgetPasswordActivity.getSessionHelper(activity).setCellphone(
						activity.getIntent().getExtras().getString("telephone"));
				RegistAndForgetPasswordActivity.getSessionHelper(activity).setLoginTime(TimeUtil.getCurrentTime());
				Toast.makeText(
						activity.getApplicationContext(), 
						"修改密码成功", 
						Toast.LENGTH_SHORT).show();

				// The login reuses the text still in the password field, so that field must not be
				// cleared before this reply arrives.
				RegistAndForgetPasswordActivity.invokeLogin(activity, 
						activity.getIntent().getExtras().getString("telephone"), 
						RegistAndForgetPasswordActivity.getPasswordInput(activity).getText().toString(), 
						activity.getIntent().getExtras().getString("code"));
			} catch (Exception e) {
				e.printStackTrace();
				Toast.makeText(activity.getApplicationContext(), 
						StringResources.getString(R.string.obtain_sms_code_toast_error_1), 
						Toast.LENGTH_SHORT).show();
			}
		} else if ("6".equals(good)) {
			Toast.makeText(activity.getApplicationContext(), 
					"用户不存在", 
					Toast.LENGTH_SHORT).show();
		} else if ("9".equals(good)) {
			Toast.makeText(activity.getApplicationContext(), 
					"短信验证码错误", 
					Toast.LENGTH_SHORT).show();
			// Only the "9" branch finishes the activity; "6" and unrecognised results leave the
			// form open.
			activity.finish();
		} else {
			Toast toast = Toast.makeText(
					activity.getApplicationContext(), 
					StringResources.getString(R.string.obtain_sms_code_toast_error_1), 
					Toast.LENGTH_SHORT);
			// Only the fallback toast is centred; the coded results use the default position.
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();
		}
	}

}
