/*
 * Parses the ticket search reply and rebuilds the list activity's shared result list, which
 * TicketListAdapter reads live. On a JSON reply with status "0", each "resultList" entry is copied
 * into a map under renamed keys, then the list view is re-laid out and the adapter notified. An
 * empty reply or a non-"0" status shows a long toast. A parse error shows the same toast and still
 * notifies the adapter, so the list redraws with whatever rows were added before the failure.
 */
package unnamed;

import android.widget.Toast;

import com.jx.cmcc.ict.ibelieve.activity.life.ServiceTransportTicketListActivity;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class TicketListResponseCallback implements StringTripleListener {

	final ServiceTransportTicketListActivity activity;

	public TicketListResponseCallback(ServiceTransportTicketListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onInfo(String resultCode, String result2, String result3) {
		try {
			if (!"".equals(resultCode)) {

				try {
					JSONObject jsonObject = new JSONObject(resultCode);
					String resultMsg = jsonObject.getString("resultMsg");

					if (result2.equals("0")) {

						JSONArray array = jsonObject.getJSONArray("resultList");

						// Clearing first makes the new reply replace the old results. Each field
						// uses getString, so an entry lacking any of the fourteen keys throws and
						// stops the loop at that entry.
						ServiceTransportTicketListActivity.getResultItems(activity)
								.clear();
						for (int i = 0; i < array.length(); i++) {
							JSONObject jb = array.getJSONObject(i);
							HashMap<String, String> map = new HashMap<String, String>();
							map.put("tyid", jb.getString("tyid"));
							// Reply names map to list keys: "ename" and "ecode" become the
							// terminal station, "sname" and "scode" the start station, and
							// "regularno" becomes busNumber.
							map.put("terminalStationName", jb.getString("ename"));
							map.put("price", jb.getString("price"));
							map.put("departDate", jb.getString("departdate"));
							map.put("terminalStationId", jb.getString("ecode"));
							map.put("departTime", jb.getString("departtime"));
							map.put("lineName", jb.getString("linename"));
							map.put("busNumber", jb.getString("regularno"));

							map.put("startStationName", jb.getString("sname"));
							map.put("startStationId", jb.getString("scode"));
							map.put("cansell", jb.getString("cansell"));
							map.put("distance", jb.getString("distance"));
							map.put("cartype", jb.getString("cartype"));
							map.put("runtime", jb.getString("runtime"));

							ServiceTransportTicketListActivity.getResultItems(activity)
									.add(map);
						}

						ServiceTransportTicketListActivity.getTicketListView(activity).requestLayout();
						ServiceTransportTicketListActivity.getTicketAdapter(activity)
								.notifyDataSetChanged();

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
					ServiceTransportTicketListActivity.getTicketAdapter(activity)
							.notifyDataSetChanged();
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
