/*
 * Shows the ticket search results held by the list activity. Every call reads the activity's
 * shared result list instead of keeping a copy, so the count and rows follow whatever the response
 * callback last stored. Each row shows the depart time, start and terminal stations taken from the
 * line name, and the price. Views are inflated once and reused through a TicketListViewHolder kept
 * in the view tag.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jx.cmcc.ict.ibelieve.activity.life.ServiceTransportTicketListActivity;

import java.util.HashMap;

public class TicketListAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	
	final ServiceTransportTicketListActivity activity;

	public TicketListAdapter(ServiceTransportTicketListActivity activity) {
		this.activity = activity;
		inflater = activity.getLayoutInflater();
	}

	@Override
	public int getCount() {
		// The size is read live from the activity, so it changes as soon as the callback refills
		// the shared list.
		return ServiceTransportTicketListActivity.getResultItems(activity).size();
	}

	@Override
	public Object getItem(int position) {
		return ServiceTransportTicketListActivity.getResultItems(activity).get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		TicketListViewHolder holder;

		// A null convertView gets a new row and holder; a recycled row reuses the four TextViews
		// already found.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.service_ticket_item, null);
			holder = new TicketListViewHolder(this);
			holder.departTime = (TextView) convertView
					.findViewById(R.id.tv_departDate);
			holder.startStation = (TextView) convertView
					.findViewById(R.id.tv_startStation);
			holder.terminalStation = (TextView) convertView
					.findViewById(R.id.tv_terminalStation);
			holder.price = (TextView) convertView.findViewById(R.id.tv_price);

			convertView.setTag(holder);
		} else {
			holder = (TicketListViewHolder) convertView.getTag();
		}

		@SuppressWarnings("unchecked")
		HashMap<String, String> item = (HashMap<String, String>) ServiceTransportTicketListActivity.getResultItems(activity).get(
				position);

		holder.departTime.setText(item.get("departTime"));
		// "A-B" shows "A" and "B"; "A-B-C" shows "A" and "B" and drops "C". A name without "-"
		// shows whole, with the row's terminal station after it.
		String[] names = item.get("lineName").split("-");
		holder.startStation.setText(names[0]);
		holder.terminalStation.setText(names.length > 1 ? names[1] : item.get("terminalStationName"));
		// The stored price is shown after "￥", so "45" appears as "￥45".
		String s = "￥" + item.get("price");
		holder.price.setText(s);

		return convertView;
	}

}
