/*
 * Handles the vehicle detail reply (8.4.1) for VehicleListFragment. On success it checks
 * selectedVehicle against the bound list and opens HomeIllegalActivity with it; the resultList
 * entries themselves are never read. Other codes toast or log out.
 */
package unnamed;

import android.content.Intent;
import android.text.TextUtils;
import android.widget.Toast;

import com.jx.cmcc.ict.ibelieve.activity.life.illegal.HomeIllegalActivity;
import com.jx.cmcc.ict.ibelieve.activity.life.illegal.model.Vehicle;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.Iterator;

class VehicleQueryCallback implements StringTripleListener {

	final VehicleListFragment fragment;

	VehicleQueryCallback(VehicleListFragment paramVehicleListFragment) {
		this.fragment = paramVehicleListFragment;
	}

	@Override
	public void onInfo(String result, String code,
			String message) {
		if ("0".equals(code) && !TextUtils.isEmpty(result)) {
			try {
				JSONArray localJSONArray = new JSONObject(result)
						.getJSONArray("resultList");
				// The bound check runs once per resultList entry and gives the same result each
				// time; with an empty resultList no check runs and selectedVehicle keeps bind
				// state "0".
				for (int i = 0; ; i++) {
					if (i >= localJSONArray.length()) {
						Intent localIntent = new Intent();
						localIntent.setClass(this.fragment
						.getActivity(), HomeIllegalActivity.class);
						localIntent.putExtra("vehicle",fragment.selectedVehicle);
						fragment.startActivity(localIntent);
						break;
					}
					// a vehicle already in the bound list is marked as bound
					Iterator<Vehicle> localIterator = fragment.vehicles
							.iterator();
					while (localIterator.hasNext()) {
						// "赣" is stripped from both plates before comparing, so "赣A12345" matches
						// "A12345"; a match sets state "1" and the scan goes on.
						if (localIterator.next()
								.getCarNum()
								.replace("赣", "")
								.equals(fragment.selectedVehicle
										.getCarNum().replace("赣", ""))) {
							fragment.selectedVehicle
									.setBindState("1");
						}
					}
				}
			} catch (Exception localException) {
				localException.printStackTrace();
				Toast.makeText(this.fragment.context, "查询失败",
						Toast.LENGTH_SHORT).show();
			}
		} else if ("-2".equals(code))
			Toast.makeText(this.fragment.context,
					message, 0).show();
		else if ("1".equals(code))
			new AppUtils(this.fragment.getActivity()).logoutToLogin();
		else if ("2".equals(code))
			new AppUtils(this.fragment.getActivity()).logoutToLogin();
		else
			Toast.makeText(this.fragment.context, "查询失败",
					Toast.LENGTH_SHORT).show();
	}
}
