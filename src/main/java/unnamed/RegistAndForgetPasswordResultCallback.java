/*
 * Handles the reply to setting a password. On "0" it saves the cellphone extra and login time,
 * then shows a success toast. It then either restarts at LoginActivity in a cleared task, or logs
 * in directly with the new password and the "code" extra. Code "8" shows a fixed resource message
 * in the error view; other codes show the server's error string there.
 */
package unnamed;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.jx.cmcc.ict.ibelieve.R;
import com.jx.cmcc.ict.ibelieve.activity.LoginActivity;
import com.jx.cmcc.ict.ibelieve.activity.RegistAndForgetPasswordActivity;

public class RegistAndForgetPasswordResultCallback implements StringTripleListener {

	final RegistAndForgetPasswordActivity activity;

	public RegistAndForgetPasswordResultCallback(RegistAndForgetPasswordActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onInfo(String response, String good, String error) {
		if ("0".equals(good)) {
			try {
				RegistAndForgetPasswordActivity.getSessionHelper(activity).setCellphone(
						activity.getIntent().getExtras().getString("cellphone"));
				RegistAndForgetPasswordActivity.getSessionHelper(activity).setLoginTime(TimeUtil.getCurrentTime());

				Toast.makeText(
						activity.getApplicationContext(),
						StringResources.getString(R.string.regist_and_forget_password_toast_success),
						Toast.LENGTH_SHORT).show();

				// When the activity reports a cellphone, the user is sent to the login screen.
				// Otherwise the login happens directly with the entered password.
				if (RegistAndForgetPasswordActivity.isHasCellphone(activity)) {
					RegistAndForgetPasswordActivity.getTopActivityNameOf(activity, activity);
					activity.startActivity(new Intent(activity, LoginActivity.class)
							.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
					activity.finish();
				} else {
					RegistAndForgetPasswordActivity.invokeLogin(activity,
							activity.getIntent().getExtras().getString("cellphone"),
							RegistAndForgetPasswordActivity.getPasswordInput(activity).getText().toString(),
							activity.getIntent().getExtras().getString("code"));
				}

				// The error view is hidden only when both branches finish without throwing. An
				// exception leaves it as it was and shows the generic toast.
				RegistAndForgetPasswordActivity.getErrorView(activity).setVisibility(View.INVISIBLE);
			} catch (Exception e) {
				e.printStackTrace();
				Toast.makeText(activity.getApplicationContext(), StringResources.getString(R.string.obtain_sms_code_toast_error_1), Toast.LENGTH_SHORT).show();
			}
		} else if ("8".equals(good)) {
			RegistAndForgetPasswordActivity.getErrorView(activity).setVisibility(View.VISIBLE);
			RegistAndForgetPasswordActivity.getErrorView(activity).setText(
					StringResources.getString(R.string.regist_and_forget_password_text_error));
		} else {
			RegistAndForgetPasswordActivity.getErrorView(activity).setVisibility(View.VISIBLE);
			// The server's text is shown as is, so an empty error string leaves a visible but
			// blank view.
			RegistAndForgetPasswordActivity.getErrorView(activity).setText(error);
		}
	}

}
