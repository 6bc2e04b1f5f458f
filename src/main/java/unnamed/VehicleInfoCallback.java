/*
 * Fills the vehicle screen of IllegalMyVehicleActivity from the server reply. For each resultList
 * entry, it writes fields into the activity's text views, records isself on the vehicle, and shows
 * either the appointment row or the query button depending on appointDate. Later entries overwrite
 * the views set by earlier ones. PunishState.needRefresh is cleared once a success reply has been
 * handled.
 */
package unnamed;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.jx.cmcc.ict.ibelieve.R;
import com.jx.cmcc.ict.ibelieve.activity.life.illegal.IllegalMyVehicleActivity;

import org.json.JSONArray;
import org.json.JSONObject;

public class VehicleInfoCallback implements StringTripleListener {
	final IllegalMyVehicleActivity activity;

	/**
	 * constructor for android code
	 */
	public VehicleInfoCallback(IllegalMyVehicleActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onInfo(String info, String bool, String errInfo) {
		// Uses "0".equals, so a null bool falls through to the failure toast.
		if ("0".equals(bool) && !TextUtils.isEmpty(info)) {
			try {
				JSONObject json = new JSONObject(info);
				JSONArray jsonArray = json.getJSONArray("resultList");
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject item = jsonArray.getJSONObject(i);
					IllegalMyVehicleActivity.getPlateView(activity).setText(
							item.getString("carOwner"));
					IllegalMyVehicleActivity.getOwnerView(activity).setText(
							item.getString("cellphone"));
					// The engine line comes from the stored vehicle, not from the reply, and is
					// upper-cased after a string-resource prefix.
					IllegalMyVehicleActivity
							.getEngineView(activity)
							.setText(
									ResUtils.getString(R.string.illegal_vehicle_engine_number)
											+ IllegalMyVehicleActivity
													.getVehicle(activity).getEngineNumber()
													.toUpperCase());
					IllegalMyVehicleActivity.getFrameView(activity).setText(
							activity.describeStatus(item.getString("status")));
					IllegalMyVehicleActivity.getBrandView(activity).setText(
							item.getString("checkDate"));
					IllegalMyVehicleActivity.getIllegalCountView(activity).setText(
							item.getString("stationName"));
					IllegalMyVehicleActivity.getVehicle(activity).setIsSelf(
							item.getString("isself"));
					// getString fails on a missing appointDate, so the key must be present even
					// when empty. An empty value hides the order row and enables the query button.
					if (TextUtils.isEmpty(item.getString("appointDate"))) {
						IllegalMyVehicleActivity.getOrderLayout(activity).setVisibility(
								View.GONE);
						IllegalMyVehicleActivity.getQueryButton(activity).setEnabled(true);
					} else {
						IllegalMyVehicleActivity.getYearCheckView(activity).setText(
								item.getString("appointDate"));
						IllegalMyVehicleActivity.getOrderLayout(activity).setVisibility(
								View.VISIBLE);
						IllegalMyVehicleActivity.getQueryButton(activity).setVisibility(
								View.GONE);
					}
				}

			} catch (Exception e) {
				e.printStackTrace();
			}
			// This runs after the try, so the flag is cleared even when parsing failed.
			PunishState.needRefresh = false;
		} else if ("-2".equals(bool)) {
			Toast.makeText(activity.getApplicationContext(), errInfo,
					Toast.LENGTH_SHORT).show();
		} else if ("1".equals(bool)) {
			new AppUtils(activity).logoutToLogin();
		} else if ("2".equals(bool)) {
			new AppUtils(activity).logoutToLogin();
		} else {
			Toast.makeText(activity.getApplicationContext(),
					"查询失败", Toast.LENGTH_SHORT).show();
		}
	}
}
