/*
 * Handles the offline-payment order reply. On status "0" it stores sessionId and orderId on
 * IllegalPayOfflineActivity and starts the payment only when both are non-empty. PayHandler later
 * reads the stored orderId to decide whether dealOwnPunish runs.
 */
package unnamed;

import android.text.TextUtils;
import android.widget.Toast;

import com.jx.cmcc.ict.ibelieve.R;
import com.jx.cmcc.ict.ibelieve.activity.life.illegal.IllegalPayOfflineActivity;

import org.json.JSONObject;

public class PayOfflineCallback implements StringTripleListener {
	final IllegalPayOfflineActivity activity;

	/**
	 * constructor for android code
	 */
	public PayOfflineCallback(IllegalPayOfflineActivity activity) {
		this.activity = activity;
	}

	public void onInfo(String info, String bool, String errInfo) {
		// A "0" reply with empty info skips parsing and shows the service-error toast from the
		// last branch.
		if (bool.equals("0") && !TextUtils.isEmpty(info)) {
			try {
				// getString throws when either key is missing, which ends in the service-error
				// toast.
				JSONObject json = new JSONObject(info);
				// Both values are stored before the check, so an empty one still overwrites the
				// previous value.
				IllegalPayOfflineActivity.setSessionId(activity, json.getString("sessionId"));
				IllegalPayOfflineActivity.setOrderId(activity, json.getString("orderId"));
				if (TextUtils.isEmpty(IllegalPayOfflineActivity.getSessionId(activity))
						|| TextUtils.isEmpty(IllegalPayOfflineActivity.getOrderId(activity))) {
					Toast.makeText(
							activity.getApplicationContext(),
							ResUtils.getString(R.string.life_err_service),
							Toast.LENGTH_SHORT).show();
				} else {
					IllegalPayOfflineActivity.startPayment(activity);
				}
			} catch (Exception e) {
				e.printStackTrace();
				Toast.makeText(
						activity.getApplicationContext(),
						ResUtils.getString(R.string.life_err_service),
						Toast.LENGTH_SHORT).show();
			}

		} else if ("-2".equals(bool)) {
			Toast.makeText(activity.getApplicationContext(), errInfo,
					Toast.LENGTH_SHORT).show();
		} else if ("1".equals(bool)) {
			new AppUtils(activity).logoutToLogin();
		} else if ("2".equals(bool)) {
			new AppUtils(activity).logoutToLogin();
		} else {

			Toast.makeText(activity.getApplicationContext(),
					ResUtils.getString(R.string.life_err_service), Toast.LENGTH_SHORT)
					.show();
		}
	}
}
