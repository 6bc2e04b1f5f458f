/*
 * Submits the login when the verification reply's code is "0"; otherwise shows the server's info
 * text centred, or a string-resource message when info is empty.
 */
package unnamed;

import android.view.Gravity;
import android.widget.Toast;

import com.jx.cmcc.ict.ibelieve.activity.LoginActivity;

public class LoginVerifyCallback implements StringTripleListener {
	final LoginActivity activity;

	public LoginVerifyCallback(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onInfo(String msgStr, String code, String info) {
		if ("0".equals(code)) {
			LoginActivity.submitLogin(activity);
		} else {
			// info is read with equals, so it must not be null on this path.
			if (!info.equals("")) {
				Toast toast = Toast.makeText(activity.getApplicationContext(), info, Toast.LENGTH_SHORT);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
			} else {
				Toast toast = Toast.makeText(activity.getApplicationContext(), StringResources.getString(2131624944), Toast.LENGTH_SHORT);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
			}
		}
	}
}
