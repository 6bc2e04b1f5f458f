/*
 * Reacts to the login made after a password reset. Code "0" stores the cellphone, the accessToken
 * from msgStr and the current time in the activity's user info, then opens MainTabActivity as a
 * fresh task and finishes. Codes 6, 7, 9 and 14 each show their own fixed toast, and any other
 * code shows a centred fallback toast.
 */
package unnamed;

import android.content.Intent;
import android.view.Gravity;
import android.widget.Toast;

import com.jx.cmcc.ict.ibelieve.activity.ForgetPasswordActivity;
import com.jx.cmcc.ict.ibelieve.ui.MainTabActivity;

import org.json.JSONObject;

public class ForgetPasswordLoginCallback implements StringTripleListener {
	final ForgetPasswordActivity activity;
	final String cellphone;

	public ForgetPasswordLoginCallback(ForgetPasswordActivity activity, String cellphone) {
		this.activity = activity;
		this.cellphone = cellphone;
	}

	@Override
	public void onInfo(String msgStr, String code, String info) {
		if ("0".equals(code)) {
			try {
				JSONObject msgObject = new JSONObject(msgStr);
				
				ForgetPasswordActivity.getUserInfo(activity).setTelephone(cellphone);
				// A msgStr that is not JSON, or that lacks accessToken, throws here after the
				// telephone is already set; the user then sees the retry toast and stays on this
				// screen.
				ForgetPasswordActivity.getUserInfo(activity).setAccessToken(msgObject.getString("accessToken"));
				ForgetPasswordActivity.getUserInfo(activity).setShowDate(TimeUtil.now());
				
				ForgetPasswordActivity.getTopActivity(activity, activity);
				Intent intent = new Intent(activity, MainTabActivity.class);
				// NEW_TASK with CLEAR_TASK drops the earlier activities of the task, so back does
				// not return to the reset screens.
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
				activity.startActivity(intent);
				activity.finish();
			} catch (Exception e) {
				e.printStackTrace();
				Toast.makeText(activity.getApplicationContext(), "服务器繁忙，请稍后重试~", Toast.LENGTH_SHORT).show();
			}
		} else if ("6".equals(code)) {
			Toast.makeText(activity.getApplicationContext(), "用户不存在，请注册用户", Toast.LENGTH_SHORT).show();
		} else if ("7".equals(code)) {
			Toast.makeText(activity.getApplicationContext(), "密码错误，请重新登录", Toast.LENGTH_SHORT).show();
		} else if ("9".equals(code)) {
			Toast.makeText(activity.getApplicationContext(), "短信验证码错误", Toast.LENGTH_SHORT).show();
		} else if ("14".equals(code)) {
			Toast.makeText(activity.getApplicationContext(), "登录次数超过限制", Toast.LENGTH_SHORT).show();
		} else {
			Toast toast = Toast.makeText(activity.getApplicationContext(), "服务器繁忙，请稍后重试~", Toast.LENGTH_SHORT);
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();
		}
	}
}
