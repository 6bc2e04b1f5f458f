/*
 * Handles the JSON reply to a registration check started from LoginActivity. Each outcome records
 * a CB_register event and, unless clickType is 2, opens FillCellphoneActivity with a bundle of
 * cellphone, hasCellphone and clickType. With clickType 2 a decrypted number is instead written,
 * formatted, into the login phone field. Failure, success and exception paths build the same
 * bundle keys, so FillCellphoneActivity reads one layout whatever happened.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;

import com.jx.cmcc.ict.ibelieve.activity.FillCellphoneActivity;
import com.jx.cmcc.ict.ibelieve.activity.LoginActivity;

import org.apache.http.Header;
import org.json.JSONObject;

public class CheckRegisterResponseHandler extends JsonResponseHandler {
	final LoginActivity activity;
	/**
	 * A clickType of 2 keeps the user on the login screen; any other value navigates away.
	 */
	final int clickType;

	public CheckRegisterResponseHandler(LoginActivity activity, int clickType) {
		this.activity = activity;
		this.clickType = clickType;
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
		super.onFailure(statusCode, headers, throwable, errorResponse);
		// A failed request is tracked with "-99", the same code the success path uses when parsing
		// throws.
		AppUtils.trackEvent(activity, "CB_register", "register", "-99", false);
		
		if (clickType != 2) {
			Bundle bundle = new Bundle();
			bundle.putString("cellphone", "");
			bundle.putBoolean("hasCellphone", false);
			bundle.putInt("clickType", clickType);
			activity.startActivity(new Intent(activity, FillCellphoneActivity.class).putExtras(bundle));
		}
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
		super.onSuccess(statusCode, headers, response);
		
		try {
			// Missing content or resultCode keys throw into the catch, which tracks "-99" and,
			// for any clickType but 2, opens FillCellphoneActivity as onFailure does.
			if (response.getJSONObject("content").getString("resultCode").equals("0")) {
				// On resultCode "0" the number arrives encrypted in the versionCode field and is
				// decrypted by CipherUtil with a string resource.
				String cellphoneNumber = CipherUtil.decrypt(response.getJSONObject("content").getString("versionCode"), activity.getResources().getString(2131625183));
				if (clickType != 2) {
					Bundle bundle = new Bundle();
					bundle.putString("cellphone", cellphoneNumber);
					bundle.putBoolean("hasCellphone", true);
					bundle.putInt("clickType", clickType);
					activity.startActivity(new Intent(activity, FillCellphoneActivity.class).putExtras(bundle));
				} else {
					LoginActivity.getPhoneInput(activity).setText(AppUtils.formatPhoneNumber(cellphoneNumber));
				}
			} else {
				// Any other resultCode sends an empty number with hasCellphone false.
				if (clickType != 2) {
					Bundle bundle = new Bundle();
					bundle.putString("cellphone", "");
					bundle.putBoolean("hasCellphone", false);
					bundle.putInt("clickType", clickType);
					activity.startActivity(new Intent(activity, FillCellphoneActivity.class).putExtras(bundle));
				}
			}
			
			// Reached only when nothing above threw, so "99" marks a parsed reply whatever its
			// resultCode was.
			AppUtils.trackEvent(activity, "CB_register", "register", "99", false);
		} catch (Exception e) {
			e.printStackTrace();
			AppUtils.trackEvent(activity, "CB_register", "register", "-99", false);
			if (clickType != 2) {
				Bundle bundle = new Bundle();
				bundle.putString("cellphone", "");
				bundle.putBoolean("hasCellphone", false);
				bundle.putInt("clickType", clickType);
				activity.startActivity(new Intent(activity, FillCellphoneActivity.class).putExtras(bundle));
			}
		}
	}
}
