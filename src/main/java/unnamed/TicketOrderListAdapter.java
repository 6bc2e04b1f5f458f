/*
 * List adapter that shows the activity's order list, one row per map. It reads the list through
 * the activity's static accessor on every call, so rows appended by the response callback show up
 * after notifyDataSetChanged. Rows are recycled through a TicketOrderViewHolder kept in each
 * view's tag.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jx.cmcc.ict.ibelieve.R;
import com.jx.cmcc.ict.ibelieve.activity.life.ServiceTransportTicketOrderListActivity;

import java.util.HashMap;

public class TicketOrderListAdapter extends BaseAdapter {
	
	final ServiceTransportTicketOrderListActivity activity;
	
	private LayoutInflater inflater;
	
	public TicketOrderListAdapter(ServiceTransportTicketOrderListActivity activity) {
		this.activity = activity;
		// The inflater is taken once from the activity and reused for every new row.
		inflater = activity.getLayoutInflater();
	}
	
	@Override
	public int getCount() {
		return ServiceTransportTicketOrderListActivity.getOrders(activity).size();
	}

	@Override
	public Object getItem(int position) {
		return ServiceTransportTicketOrderListActivity.getOrders(activity).get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position is the only id, so ids are not stable across changes to the list.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TicketOrderViewHolder holder = null;
		// A null convertView means there is no recycled row, so the layout is inflated and its
		// five text views are looked up once and kept in a new holder.
		if (convertView == null) {
			convertView = inflater.inflate(
					R.layout.service_transport_ticket_order_item, null);
			holder = new TicketOrderViewHolder(this);

			holder.departStation = (TextView) convertView
					.findViewById(R.id.service_transport_ticket_order_item_departStation);
			holder.terminalStation = (TextView) convertView
					.findViewById(R.id.service_transport_ticket_order_item_terminalStation);
			holder.departureDateTime = (TextView) convertView
					.findViewById(R.id.service_transport_ticket_order_item_departuredate);
			holder.sumPrice = (TextView) convertView
					.findViewById(R.id.service_transport_ticket_order_item_price);
			holder.orderStatus = (TextView) convertView
					.findViewById(R.id.service_transport_ticket_order_item_status);

			// The holder is stored in the view's tag so the else branch can reuse it when the row
			// is recycled.
			convertView.setTag(holder);
		} else {
			holder = (TicketOrderViewHolder) convertView.getTag();
		}

		@SuppressWarnings("unchecked")
		HashMap<String, Object> order = (HashMap<String, Object>) ServiceTransportTicketOrderListActivity.getOrders(activity).get(position);

		holder.departStation.setText((CharSequence) order.get("departStation"));
		holder.terminalStation.setText((CharSequence) order.get("terminalStation"));
		holder.departureDateTime.setText((CharSequence) order.get("departureDateTime"));
		holder.sumPrice.setText((CharSequence) order.get("sumPrice"));
		holder.orderStatus.setText((CharSequence) order.get("orderStatus"));

		return convertView;
	}

}
