/*
 * Handles the bound-vehicle list reply (8.2.1) for VehicleListFragment. On success it clears the
 * fragment's shared vehicles list, rebuilds it from resultList, sets emptyView's visibility and
 * refreshes the adapter. Other codes toast or log out, as in the sibling callbacks.
 */
package unnamed;

import android.text.TextUtils;
import android.widget.Toast;

import com.jx.cmcc.ict.ibelieve.activity.life.illegal.model.Vehicle;

import org.json.JSONArray;
import org.json.JSONObject;

class VehicleListCallback implements StringTripleListener {

    final VehicleListFragment fragment;

	VehicleListCallback(VehicleListFragment paramVehicleListFragment) {
		this.fragment = paramVehicleListFragment;
	}

	@Override
	public void onInfo(String result, String code,
			String message) {
		if ("0".equals(code) && !TextUtils.isEmpty(result)) {
			try {
				// The changed flag is reset before parsing, so even a failed parse stops onResume
				// from refetching.
				PunishState.vehicleListChanged = false;
				// Clearing first means a parse error midway leaves only the entries read so far,
				// and the adapter is not notified in that case.
				fragment.vehicles.clear();
				JSONArray localJSONArray = new JSONObject(result)
						.getJSONArray("resultList");
				for (int i = 0;; i++) {
					if (i >= localJSONArray.length()) {
						if (fragment.vehicles.size() > 0) {
							fragment.emptyView.setVisibility(0);
						} else {
							fragment.emptyView.setVisibility(8);
						}
						fragment.vehicleAdapter.notifyDataSetChanged();
						break;
					} else {
						JSONObject localJSONObject = localJSONArray
								.getJSONObject(i);
						Vehicle localVehicle = new Vehicle();
						localVehicle.setId(localJSONObject
								.getString("id"));
						localVehicle.setCarNum(localJSONObject
								.getString("carNum"));
						localVehicle.setCarType(localJSONObject
								.getString("carType"));
						localVehicle.setYearCheckDate(localJSONObject
								.getString("yearCheckDate"));
						localVehicle.setCarOwner(localJSONObject
								.getString("carOwner"));
						localVehicle.setEngineNum(localJSONObject
								.getString("engineNum"));
						// Status letters become display labels through translateCarStatus, so "A"
						// is stored as "正常"; an unknown letter is stored unchanged.
						localVehicle.setCarStatus(fragment
								.translateCarStatus(localJSONObject
										.getString("carStatus")));
						localVehicle.setIsSelf(localJSONObject
								.getString("isself"));
						// Every vehicle from this list is marked bound ("1"), while vehicles built
						// from typed input start at "0".
						localVehicle.setBindState("1");
						fragment.vehicles.add(localVehicle);
					}
				}

			} catch (Exception localException) {
				// Parse errors are only logged here, with no toast.
				localException.printStackTrace();
			}
		} else if ("-2".equals(code))
			Toast.makeText(fragment.context,
					message, 0).show();
		else if ("1".equals(code))
			new AppUtils(fragment.getActivity()).logoutToLogin();
		else if ("2".equals(code))
			new AppUtils(fragment.getActivity()).logoutToLogin();
		else
			Toast.makeText(this.fragment.context,
	                StringResources.getString(R.string.query_failed),
					0).show();
	}
}
