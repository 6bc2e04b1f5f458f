/*
 * Lists bound vehicles as rows that show the owner's first letter in a coloured circle, the
 * owner's name, and the value from getFlapper_id. getView reuses rows through a tagged holder and
 * chooses the circle colour from the row position via Util.getCircleBg, so colours follow list
 * order, not the vehicle.
 */
package com.jx.cmcc.ict.ibelieve.adapter.life;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jx.cmcc.ict.ibelieve.R;
import com.jx.cmcc.ict.ibelieve.activity.life.illegal.model.Vehicle;
import com.jx.cmcc.ict.ibelieve.util.Util;

import java.util.ArrayList;

public class BindedCarListAdapter extends BaseAdapter {
	private Context context;
	private ArrayList<Vehicle> vehicles;

	public BindedCarListAdapter(Context context, ArrayList<Vehicle> vehicleList) {
		this.context = context;
		this.vehicles = vehicleList;
	}

	@Override
	public int getCount() {
		return this.vehicles.size();
	}

	@Override
	public Object getItem(int position) {
		return this.vehicles.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0, so ids do not identify vehicles.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		VehicleViewHolder holder;

		// A recycled view is reused only when it is a LinearLayout; anything else triggers a new
		// inflate and holder.
		if ((convertView != null) && (convertView instanceof LinearLayout)) {
			holder = (VehicleViewHolder) convertView.getTag();
		} else {
			convertView = View.inflate(context, R.layout.layout_vechile_item, null);
			holder = new VehicleViewHolder();
			holder.nameView = (TextView) convertView.findViewById(R.id.tv_name);
			holder.letterView = (TextView) convertView.findViewById(R.id.tv_name_letter);
			holder.accountView = (TextView) convertView.findViewById(R.id.tv_account);
			holder.iconLayout = (RelativeLayout) convertView.findViewById(R.id.imgLayout);
			holder.stateView = (TextView) convertView.findViewById(R.id.vechile_state);
			convertView.setTag(holder);
		}
		Vehicle vehicle = vehicles.get(position);
		holder.iconLayout.setBackgroundResource(Util.getCircleBg(position));

		// The initial comes from the owner's name through Util.get1stLetter, matching the name
		// shown beside it.
		holder.letterView.setText(Util.get1stLetter(vehicle.getOwner()));

		holder.nameView.setText(vehicle.getOwner());
		// The account line shows the vehicle's getFlapper_id value as returned.
		holder.accountView.setText(vehicle.getFlapper_id());

		return convertView;
	}

	class VehicleViewHolder {
		public TextView letterView;
		public TextView accountView;
		public TextView nameView;
		public RelativeLayout iconLayout;
		private TextView stateView;
	}

}
