/*
 * Parses the server's order-list response. When the code is 0, each order becomes a map of display
 * fields that is appended to the activity's list before the list view is refreshed. An empty page
 * instead sets the has-more flag to false. Any other outcome shows a server-error toast.
 */
package unnamed;

import android.widget.Toast;

import com.jx.cmcc.ict.ibelieve.R;
import com.jx.cmcc.ict.ibelieve.activity.life.ServiceTransportTicketOrderListActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class TicketOrderListResponseCallback implements StringTripleListener  {

	final ServiceTransportTicketOrderListActivity activity;

	public TicketOrderListResponseCallback(ServiceTransportTicketOrderListActivity activity) {
		this.activity = activity;
	}


	@Override
	public void onInfo(String strinfo, String code, String e) {
		try {
			if (!"".equals(strinfo)) {
				try {
					JSONObject jsonobject = new JSONObject(strinfo);
					// The value is not used, but a missing resultMsg key throws here and sends
					// control to the error toast below.
					jsonobject.getString("resultMsg");
					
					// The status comes from the code argument, not from the JSON body.
					if (code.equals("0") ) {
						// The page index moves forward as soon as the code is 0, before the list
						// is parsed.
						ServiceTransportTicketOrderListActivity.nextPageIndex(activity);
						JSONArray orderArray = jsonobject.getJSONArray("resultList");
						List<Map<String, Object>> loadedOrders = new ArrayList<Map<String, Object>>();
						// Each entry wraps its data in an "order" object. If any field is missing,
						// the loop throws before addAll runs, so no order from that page is
						// appended.
						for (int i = 0; i < orderArray.length(); i++) {
							JSONObject orderContainer = orderArray.getJSONObject(i);
							JSONObject orderData = orderContainer.getJSONObject("order");
							Map<String, Object> orderMap = new HashMap<String, Object>();
							orderMap.put("departStation", orderData.getString("sname"));
							orderMap.put("orderGUID", orderData.getString("id"));
							orderMap.put("LineName", orderData.getString("regularname"));
							orderMap.put("departureDateTime", orderData.getString("departuredate"));
							orderMap.put("terminalStation", orderData.getString("ename"));
							orderMap.put("orderTime", orderData.getString("addtime"));
							orderMap.put("orderStatus", orderData.getString("status"));
							orderMap.put("orderId", orderData.getString("orderid"));
							orderMap.put("sumPrice", orderData.getString("sumprice"));
							loadedOrders.add(orderMap);
						}
						// A zero-length resultList marks the end of the data, so no further pages
						// are expected.
						if (loadedOrders.size() == 0) {
							ServiceTransportTicketOrderListActivity.setHasMore(activity, false);
							Toast.makeText(activity.getApplicationContext(), StringResources.getString(R.string.no_more_data_to_load), Toast.LENGTH_SHORT).show();
						} else {
							ServiceTransportTicketOrderListActivity.getOrders(activity).addAll(loadedOrders);
						}
						ServiceTransportTicketOrderListActivity.getListView(activity).requestLayout();
						ServiceTransportTicketOrderListActivity.getAdapter(activity).notifyDataSetChanged();
					} else {
						Toast.makeText(activity.getApplicationContext(), StringResources.getString(R.string.server_exception), Toast.LENGTH_LONG).show();
					}
				} catch (Exception e2) {
					Toast.makeText(activity.getApplicationContext(), StringResources.getString(R.string.server_exception), Toast.LENGTH_LONG).show();
				}
			} else {
				Toast.makeText(activity.getApplicationContext(), StringResources.getString(R.string.server_exception), Toast.LENGTH_LONG).show();
			}
		} catch (Exception e2){
			e2.printStackTrace();
		}
	}
	
}
