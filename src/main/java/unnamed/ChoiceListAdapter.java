/*
 * Backs a single-choice list whose rows show the "name" entry of each map in items and colour the
 * row picked by setSelectedPosition. Each getView call inflates a new row and fills a local
 * ChoiceViewHolder, so convertView is not reused. The mode given to the constructor chooses which
 * of two colour schemes the selected row and the other rows get. Colours change only when getView
 * runs again after setSelectedPosition.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jx.cmcc.ict.ibelieve.R;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 通用列表
 */
public class ChoiceListAdapter extends BaseAdapter {
	private Context context;
	private ArrayList<HashMap<String, Object>> items;
	/**
	 * Values 0 and 1 select a colour scheme in getView; any other value leaves the colours from
	 * the row layout.
	 */
	private int mode = 0;

	public ChoiceListAdapter(Context context,
			ArrayList<HashMap<String, Object>> items, int mode) {
		this.context = context;
		this.items = items;
		this.mode = mode;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * -1 matches no row, so until setSelectedPosition is called every row is drawn as unselected.
	 */
	private int selectedPosition = -1;

	// 选中某一个具体的对象
	public void setSelectedPosition(int position) {
		selectedPosition = position;
	}

	@SuppressLint({ "ViewHolder", "InflateParams" })
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new holder and a new row are built on every call, whatever convertView holds.
		ChoiceViewHolder holder = new ChoiceViewHolder(this);
		convertView = LayoutInflater.from(context).inflate(
				R.layout.row_choice_list, null);
		holder.label = (TextView) convertView.findViewById(R.id.label);
		// Each map must hold a non-null "name" value; a missing key returns null and toString
		// throws NullPointerException.
		String label = items.get(position).get("name").toString();
		holder.label.setText(label);
		holder.row = (LinearLayout) convertView.findViewById(R.id.row);

		switch (mode) {
		case 0:
			// Mode 0: the selected row gets dark text on a white background, and the other rows
			// get blue on blue.
			if (selectedPosition == position) {
				holder.label.setTextColor(context.getResources().getColor(
						R.color.color_hui_000000));
				holder.row.setBackgroundColor(Color.WHITE);
			} else {
				holder.label.setTextColor(context.getResources().getColor(
						R.color.color_order_blue));
				holder.row.setBackgroundColor(context.getResources().getColor(
						R.color.color_login_blue));
			}
			break;
		// Mode 1 swaps mode 0's schemes: the selected row is blue on blue and the other rows are
		// dark text on white.
		case 1:
			if (selectedPosition == position) {
				holder.label.setTextColor(context.getResources().getColor(
						R.color.color_order_blue));
				holder.row.setBackgroundColor(context.getResources().getColor(
						R.color.color_login_blue));
			} else {
				holder.label.setTextColor(context.getResources().getColor(
						R.color.color_hui_000000));
				holder.row.setBackgroundColor(Color.WHITE);
			}
			break;
		}

		return convertView;
	}

}
