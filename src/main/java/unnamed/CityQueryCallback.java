/*
 * Handles the reply to a city query. It parses the first argument as JSON and, when the second
 * argument is "0", rebuilds the activity's shared city list from "resultList", hands that list to
 * the city adapter and shows the city dialog if one exists. The list, list view, adapter and
 * dialog are all reached through the activity's static accessors, so this callback and the
 * activity share that state. An empty reply, a non-"0" status or any parse error shows the same
 * long toast, and an exception thrown while showing it is dropped.
 */
package unnamed;

import android.widget.Toast;

import com.jx.cmcc.ict.ibelieve.activity.life.ServiceTransportTicketActivity;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class CityQueryCallback implements StringTripleListener {

	final ServiceTransportTicketActivity activity;

	public CityQueryCallback(ServiceTransportTicketActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onInfo(String resultCode, String result2, String result3) {
		try {
			if (!"".equals(resultCode)) {

				try {
					JSONObject jsonObject = new JSONObject(resultCode);
					// getString throws when "resultMsg" is missing, so a reply without that field
					// ends in the error toast even when the status is "0".
					String resultMsg = jsonObject.getString("resultMsg");
					if (result2.equals("0")) {

						JSONArray array = jsonObject.getJSONArray("resultList");
						// Clearing before filling means each successful reply replaces the earlier
						// cities instead of adding to them.
						ServiceTransportTicketActivity.getCityItems(activity)
								.clear();

						for (int i = 0; i < array.length(); i++) {
							JSONObject jb = array.getJSONObject(i);
							HashMap<String, String> map = new HashMap<String, String>();
							map.put("provincecode", jb.getString("provincecode"));
							map.put("provincename", jb.getString("provincename"));
							map.put("citycode", jb.getString("citycode"));
							map.put("cityname", jb.getString("cityname"));
							// The "ecode" and "ename" fields are stored as departCityId and
							// departCityName; departCityName is the key CityAdapter displays.
							map.put("departCityId", jb.getString("ecode"));
							map.put("departCityName", jb.getString("ename"));
							map.put("jianpin", jb.getString("jianpin"));
							map.put("quanpin", jb.getString("quanpin"));
							ServiceTransportTicketActivity.getCityItems(activity)
									.add(map);
						}

						ServiceTransportTicketActivity.getCityListView(activity).requestLayout();
						// setCities also calls notifyDataSetChanged, so the list redraws with the
						// new rows.
						ServiceTransportTicketActivity.getCityAdapter(activity).setCities(
								ServiceTransportTicketActivity.getCityItems(activity));
						if (ServiceTransportTicketActivity.getCityDialog(activity) != null)
							ServiceTransportTicketActivity.getCityDialog(activity).show();

					} else {
						Toast.makeText(
								activity.getApplicationContext(),
								ResourceStrings.get(2131625273),
								Toast.LENGTH_LONG).show();
					}

				} catch (Exception e) {
					Toast.makeText(
							activity.getApplicationContext(),
							ResourceStrings.get(2131625273),
							Toast.LENGTH_LONG).show();
				}
			} else {
				Toast.makeText(
						activity.getApplicationContext(),
						ResourceStrings.get(2131625273),
						Toast.LENGTH_LONG).show();
			}
		} catch (Exception e2) {
		}
	}
}
