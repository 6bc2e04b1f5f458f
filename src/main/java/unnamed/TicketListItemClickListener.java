/*
 * Opens the order screen for a tapped ticket row. It copies ten string fields of that row's map
 * from the activity's shared result list into the intent extras, under the same key names. The
 * click position is used directly as the list index, so the list view must show the result list
 * with no rows above it for the copied data to match the tapped row.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.jx.cmcc.ict.ibelieve.activity.life.ServiceTransportTicketListActivity;
import com.jx.cmcc.ict.ibelieve.activity.life.ServiceTransportTicketOrderActivity;

import java.util.HashMap;

public class TicketListItemClickListener implements AdapterView.OnItemClickListener {
	
	final ServiceTransportTicketListActivity activity;
	
	public TicketListItemClickListener(ServiceTransportTicketListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The "cansell", "distance", "cartype" and "runtime" values stored by the response
		// callback are not passed on.
		Bundle bundle = new Bundle();
		// Each line looks the row up again, and a key missing from the map puts null into the
		// bundle.
		bundle.putString("tyid", (String) ((HashMap) ServiceTransportTicketListActivity.getResultItems(activity).get(position)).get("tyid"));
		bundle.putString("lineName", (String) ((HashMap) ServiceTransportTicketListActivity.getResultItems(activity).get(position)).get("lineName"));
		bundle.putString("busNumber", (String) ((HashMap) ServiceTransportTicketListActivity.getResultItems(activity).get(position)).get("busNumber"));
		bundle.putString("departDate", (String) ((HashMap) ServiceTransportTicketListActivity.getResultItems(activity).get(position)).get("departDate"));
		bundle.putString("departTime", (String) ((HashMap) ServiceTransportTicketListActivity.getResultItems(activity).get(position)).get("departTime"));
		bundle.putString("price", (String) ((HashMap) ServiceTransportTicketListActivity.getResultItems(activity).get(position)).get("price"));
		bundle.putString("startStationName", (String) ((HashMap) ServiceTransportTicketListActivity.getResultItems(activity).get(position)).get("startStationName"));
		bundle.putString("terminalStationName", (String) ((HashMap) ServiceTransportTicketListActivity.getResultItems(activity).get(position)).get("terminalStationName"));
		bundle.putString("startStationId", (String) ((HashMap) ServiceTransportTicketListActivity.getResultItems(activity).get(position)).get("startStationId"));
		bundle.putString("terminalStationId", (String) ((HashMap) ServiceTransportTicketListActivity.getResultItems(activity).get(position)).get("terminalStationId"));
		Intent intent = new Intent(activity, ServiceTransportTicketOrderActivity.class);
		intent.putExtras(bundle);
		activity.startActivity(intent);
	}

}
