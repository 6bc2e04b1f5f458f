/*
 * Handles a login reply. On "0" it parses the response as JSON, saves phone, accessToken and login
 * time in the session, opens MainTabActivity in a cleared task and finishes this screen. Codes 6,
 * 7, 9 and 14 each show their own fixed toast, and every other code shows a centred server-busy
 * toast.
 */
package unnamed;

import android.content.Intent;
import android.view.Gravity;
import android.widget.Toast;

import com.jx.cmcc.ict.ibelieve.activity.RegistAndForgetPasswordActivity;
import com.jx.cmcc.ict.ibelieve.ui.MainTabActivity;

import org.json.JSONObject;

public class PasswordLoginResultCallback implements StringTripleListener {

	/**
	 * The number the login was made with; it is saved to the session as given, not read from the
	 * response.
	 */
	final String phone;
	final RegistAndForgetPasswordActivity activity;

	public PasswordLoginResultCallback(RegistAndForgetPasswordActivity activity, String phone) {
		this.activity = activity;
		this.phone = phone;
	}

	@Override
	public void onInfo(String response, String good, String error) {
		if ("0".equals(good)) {
			try {
				// A body that is not JSON throws JSONException into the catch. If only
				// "accessToken" is missing, the cellphone written on the next line has already
				// been stored when the busy toast appears.
				JSONObject object = new JSONObject(response);

				RegistAndForgetPasswordActivity.getSessionHelper(activity).setCellphone(phone);
				RegistAndForgetPasswordActivity.getSessionHelper(activity).setAccessToken(object.getString("accessToken"));
				RegistAndForgetPasswordActivity.getSessionHelper(activity).setLoginTime(TimeUtil.getCurrentTime());
				
				RegistAndForgetPasswordActivity.getTopActivityNameOf(activity, activity);
				// FLAG_ACTIVITY_CLEAR_TASK only takes effect together with FLAG_ACTIVITY_NEW_TASK.
				// Together they make MainTabActivity the root of a fresh task, so Back does not
				// return to the login screens.
				activity.startActivity(new Intent(activity, MainTabActivity.class)
						.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
				activity.finish();
			} catch (Exception e) {
				e.printStackTrace();
				Toast.makeText(activity.getApplicationContext(), "服务器繁忙，请稍后重试~", Toast.LENGTH_SHORT).show();
			}
		} else if ("6".equals(good)) {
			Toast.makeText(activity.getApplicationContext(), "用户不存在，请注册用户", Toast.LENGTH_SHORT).show();
		} else if ("7".equals(good)) {
			Toast.makeText(activity.getApplicationContext(), "密码错误，请重新登录", Toast.LENGTH_SHORT).show();
		} else if ("9".equals(good)) {
			Toast.makeText(activity.getApplicationContext(), "短信验证码错误", Toast.LENGTH_SHORT).show();
		} else if ("14".equals(good)) {
			Toast.makeText(activity.getApplicationContext(), "登录次数超过限制", Toast.LENGTH_SHORT).show();
		} else {
			Toast toast = Toast.makeText(
					activity.getApplicationContext(), 
					"服务器繁忙，请稍后重试~", 
					Toast.LENGTH_SHORT);
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();
		}
	}

}
