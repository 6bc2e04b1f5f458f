/*
 * Backs a single-choice list that marks the selected row by label colour only. Each getView
 * inflates a new row_choice_list row, shows the map's "name" value and colours the text by mode
 * and by whether the row is the one set through setSelectedPosition. Row backgrounds stay as the
 * layout defines them.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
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
public class TextColorChoiceListAdapter extends BaseAdapter {
	private Context context;
	private ArrayList<HashMap<String, Object>> items;
	private int mode = 0;

	public TextColorChoiceListAdapter(Context context,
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
	 * -1 matches no row, so all rows draw as unselected until a position is set.
	 */
	private int selectedPosition = -1;

	// 选中某一个具体的对象
	public void setSelectedPosition(int position) {
		selectedPosition = position;
	}

	@SuppressLint({ "ViewHolder", "InflateParams" })
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextColorViewHolder holder = new TextColorViewHolder(this);
		convertView = LayoutInflater.from(context).inflate(
				R.layout.row_choice_list, null);
		holder.label = (TextView) convertView.findViewById(R.id.label);
		// Each map must hold a non-null "name" value, or toString throws NullPointerException.
		String label = items.get(position).get("name").toString();
		holder.label.setText(label);
		
		
		// This colour stays only when mode is neither 0 nor 1, since both cases below overwrite
		// it.
		holder.label.setTextColor(context.getResources().getColor(
				R.color.color_advertising));
		holder.row = (LinearLayout) convertView.findViewById(R.id.row);

		switch (mode) {
		case 0:
			if (selectedPosition == position) {
				holder.label.setTextColor(context.getResources().getColor(
						R.color.color_hui_000000));
			} else {
				holder.label.setTextColor(context.getResources().getColor(
						R.color.color_order_blue));
			}
			break;
		// Mode 1 keeps dark text for the selected row but draws the other rows in white.
		case 1:
			if (selectedPosition == position) {
				holder.label.setTextColor(context.getResources().getColor(
						R.color.color_hui_000000));
			} else {
				holder.label.setTextColor(context.getResources().getColor(
						R.color.color_white));
			}
			break;
		}

		return convertView;
	}

}
