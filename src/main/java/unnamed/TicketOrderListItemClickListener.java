/*
 * Opens the history order detail screen for a tapped order row, passing that order's "orderId" as
 * the only extra.
 */
package unnamed;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.jx.cmcc.ict.ibelieve.activity.life.ServiceTransportHistoryOrderDetailActivity;
import com.jx.cmcc.ict.ibelieve.activity.life.ServiceTransportTicketOrderListActivity;

import java.util.HashMap;

public class TicketOrderListItemClickListener implements AdapterView.OnItemClickListener {
	
	final ServiceTransportTicketOrderListActivity activity;
	
	public TicketOrderListItemClickListener(ServiceTransportTicketOrderListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent intent = new Intent(activity, ServiceTransportHistoryOrderDetailActivity.class);

		// Row position p reads orders index p − 1, so the second row (position 1) opens the first
		// order.
		intent.putExtra(
				"orderId",
				(String) ((HashMap) ServiceTransportTicketOrderListActivity.getOrders(activity).get(
						position-1)).get("orderId"));
		activity.startActivity(intent);
	}

}
