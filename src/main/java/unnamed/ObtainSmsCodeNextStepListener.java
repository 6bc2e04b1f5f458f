/*
 * Handles a successful reply in the SMS-code step by opening the next screen with the cellphone
 * and SMS code as extras. A click type of 1 opens ForgetPasswordActivity; any other value opens
 * RegistAndForgetPasswordActivity with type "0". Both paths set "hascellphone" to false, and any
 * non-"0" reply only shows an error toast.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.jx.cmcc.ict.ibelieve.R;
import com.jx.cmcc.ict.ibelieve.activity.ForgetPasswordActivity;
import com.jx.cmcc.ict.ibelieve.activity.ObtainSmsCodeActivity;
import com.jx.cmcc.ict.ibelieve.activity.RegistAndForgetPasswordActivity;

public class ObtainSmsCodeNextStepListener implements StringTripleListener {

	final ObtainSmsCodeActivity activity;
	/**
	 * The SMS code given to the constructor, forwarded unchanged as the "code" extra.
	 */
	final String code;

	public ObtainSmsCodeNextStepListener(ObtainSmsCodeActivity activity, String code) {
		this.activity = activity;
		this.code = code;
	}

	@Override
	public void onInfo(String response, String good, String error) {
		if ("0".equals(good)) {
			Bundle b = new Bundle();
			b.putString("cellphone", ObtainSmsCodeActivity.getCellphone(activity));
			b.putString("code", code);

			if (ObtainSmsCodeActivity.getClickType(activity) == 1) {
				b.putBoolean("hascellphone", false);
				activity.startActivity(new Intent(activity, ForgetPasswordActivity.class).putExtras(b));
			} else {
				b.putString("type", "0");
				b.putBoolean("hascellphone", false);
				activity.startActivity(new Intent(activity, RegistAndForgetPasswordActivity.class).putExtras(b));
			}
		} else {
			Toast.makeText(activity, 
					StringResources.getString(R.string.obtain_sms_code_toast_error_2),
					Toast.LENGTH_SHORT).show();
		}
	}

}
