/*
 * Handles the order-creation reply on InspectionDetailActivity. On status "0" it stores the
 * returned orderCode and sessionId on the activity and calls invokePay only when both are
 * non-empty. Failures show a service-error toast, "-2" shows the server message, and "1" or "2"
 * log the user out.
 */
package unnamed;

import android.text.TextUtils;
import android.widget.Toast;

import com.jx.cmcc.ict.ibelieve.R;
import com.jx.cmcc.ict.ibelieve.activity.life.illegal.InspectionDetailActivity;

import org.json.JSONObject;

public class DetailOrderCallback implements StringTripleListener {
	final InspectionDetailActivity activity;

	/**
	 * constructor for android code
	 */
	public DetailOrderCallback(InspectionDetailActivity activity) {
		this.activity = activity;
	}

	public void onInfo(String info, String bool, String errInfo) {
		if (bool.equals("0")) {
			try {
				// Rounds are cleared before parsing, so they are gone even when parsing later
				// fails.
				InspectionDetailActivity.getRounds(activity).clear();
				// There is no empty check on info here; an empty reply fails to parse and lands in
				// the catch with the service-error toast.
				JSONObject json = new JSONObject(info);
				InspectionDetailActivity.setOrderNo(activity, json.getString("orderCode"));
				InspectionDetailActivity.setSessionId(activity, json.getString("sessionId"));
				if (TextUtils.isEmpty(InspectionDetailActivity.getOrderNo(activity))
						|| TextUtils.isEmpty(InspectionDetailActivity.getSessionId(activity))) {
					Toast.makeText(
							activity.getApplicationContext(),
							ResUtils.getString(R.string.life_err_service),
							Toast.LENGTH_SHORT).show();
				} else {
					InspectionDetailActivity.invokePay(activity);
				}
			} catch (Exception e) {
				e.printStackTrace();
				Toast.makeText(activity.getApplicationContext(),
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
					ResUtils.getString(R.string.life_err_service),
					Toast.LENGTH_SHORT).show();
		}
	}

}
