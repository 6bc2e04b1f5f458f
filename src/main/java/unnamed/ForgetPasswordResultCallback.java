/*
 * Handles the reply to a password reset. On code "0" it saves the cellphone from the launching
 * intent and the current time, shows a string-resource toast, and then either logs in at once or
 * returns to LoginActivity. Other codes show the server's info text centred.
 */
package unnamed;

import android.content.Intent;
import android.view.Gravity;
import android.widget.Toast;

import com.jx.cmcc.ict.ibelieve.activity.ForgetPasswordActivity;
import com.jx.cmcc.ict.ibelieve.activity.LoginActivity;

public class ForgetPasswordResultCallback implements StringTripleListener {
	final ForgetPasswordActivity activity;

	public ForgetPasswordResultCallback(ForgetPasswordActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onInfo(String msgStr, String code, String info) {
		try {
			if ("0".equals(code)) {
				try {
					ForgetPasswordActivity.getUserInfo(activity).setTelephone(activity.getIntent().getExtras().getString("cellphone"));
					ForgetPasswordActivity.getUserInfo(activity).setShowDate(TimeUtil.now());
					
					Toast.makeText(activity.getApplicationContext(), StringResources.getString(2131625239), Toast.LENGTH_SHORT).show();
					
					// When hasCellphone is false, the new password is used at once through
					// ForgetPasswordActivity.login with the intent's cellphone and code; otherwise
					// the task is cleared and LoginActivity starts fresh.
					if (!ForgetPasswordActivity.hasCellphone(activity)) {
						ForgetPasswordActivity.login(activity, activity.getIntent().getExtras().getString("cellphone"), 
								ForgetPasswordActivity.getPasswordEdit(activity).getText().toString(), activity.getIntent().getExtras().getString("code"));
					} else {
						ForgetPasswordActivity.getTopActivity(activity, activity);
						Intent intent = new Intent(activity, LoginActivity.class);
						intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
						activity.startActivity(intent);
						activity.finish();
					}
				} catch (Exception e) {
					e.printStackTrace();
					Toast.makeText(activity, StringResources.getString(2131625268), Toast.LENGTH_SHORT).show();
				}
			} else {
				Toast toast = Toast.makeText(activity.getApplicationContext(), info, Toast.LENGTH_SHORT);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
			}
		} catch (Exception e) {
			e.printStackTrace();
			Toast toast = Toast.makeText(activity, StringResources.getString(2131625268), Toast.LENGTH_SHORT);
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();
		}
	}
}
