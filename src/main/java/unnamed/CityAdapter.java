/*
 * Feeds city rows, each a map of strings, to an Android list view and shows only each row's
 * "departCityName" value. The list passed in is kept by reference, and setCities swaps in another
 * list and asks the view to redraw. Recycled row views reuse a CityViewHolder stored in their tag.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jx.cmcc.ict.ibelieve.activity.life.ServiceTransportTicketActivity;

import java.util.ArrayList;
import java.util.HashMap;

public class CityAdapter extends BaseAdapter {

	private ArrayList<HashMap<String, String>> cities;

	private LayoutInflater inflater;
	
	final ServiceTransportTicketActivity activity;

	public CityAdapter(ServiceTransportTicketActivity activity, ArrayList cities) {
		this.activity = activity;
		this.cities = cities;
		inflater = activity.getLayoutInflater();
	}

	final void setCities(ArrayList<HashMap<String, String>> cities) {
		this.cities = cities;
		this.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return cities.size();
	}

	@Override
	public Object getItem(int position) {
		return cities.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CityViewHolder holder;

		// A null convertView means there is nothing to recycle, so a row is inflated and its
		// holder stored in the tag. A recycled row reads its holder back and skips findViewById.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.service_ticket_city_item,
					null);
			holder = new CityViewHolder(this);
			holder.cityName = (TextView) convertView
					.findViewById(R.id.tv_departStation);

			convertView.setTag(holder);
		} else {
			holder = (CityViewHolder) convertView.getTag();
		}

		@SuppressWarnings("unchecked")
		HashMap<String, String> item = (HashMap<String, String>) cities
				.get(position);
		holder.cityName.setText(item.get("departCityName"));

		return convertView;
	}

}
