/*
 * Supplies category rows from the "name" entry of each map and marks the row at the stored
 * selected position by its text colour only. The selected row uses main_bg in both modes; mode 0
 * or 1 decides whether unselected rows get dark_text_color or text_communicate_love_value. A new
 * row is inflated on every getView call. setSelectedPosition only records the index.
 */
package com.jx.cmcc.ict.ibelieve.adapter.preferential;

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

public class MerchantCategoryListAdapter extends BaseAdapter {
	
	private Context context;
	
	private ArrayList<HashMap<String, Object>> items;
	/**
	 * -1 matches no position, so no row counts as selected until setSelectedPosition is called.
	 */
	private int selectedPosition = -1;
	private int mode;
	
	
	public MerchantCategoryListAdapter(Context context, ArrayList<HashMap<String, Object>> item, int flag) {
		this.context = context;
		this.items = item;
		mode = flag;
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

	@SuppressLint({ "ViewHolder", "InflateParams" })
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		MerchantCategoryViewHolder data = new MerchantCategoryViewHolder();
		// convertView is replaced rather than reused, so each call pays for a full inflation.
		convertView = LayoutInflater.from(context).inflate(R.layout.item_category, null);
		data.nameText = (TextView) convertView.findViewById(R.id.name);
		// A missing "name" key gives null from the map, and toString then throws.
		String name = items.get(position).get("name").toString();
		data.nameText.setText(name);
		// Both mode cases overwrite this colour, so dark_gray remains only when mode is neither 0
		// nor 1.
		data.nameText.setTextColor(context.getResources().getColor(R.color.dark_gray));
		// colorLayout is looked up and stored, but no branch below changes it. Unlike the plain
		// category list, selection never alters the background.
		data.colorLayout = (LinearLayout) convertView.findViewById(R.id.colorlayout);
		
		switch (mode) {
		case 0:
			if (selectedPosition == position) {
				data.nameText.setTextColor(context.getResources().getColor(R.color.main_bg));
			}else {
				data.nameText.setTextColor(context.getResources().getColor(R.color.dark_text_color));
			}
			break;
		case 1:
			if (selectedPosition == position) {
				data.nameText.setTextColor(context.getResources().getColor(R.color.main_bg));
			}else {
				data.nameText.setTextColor(context.getResources().getColor(R.color.text_communicate_love_value));
			}
			
			break;

		default:
			break;
		}
		
		return convertView;
	}

	/**
	 * Only stores the index. The caller must make the list redraw before the new colours appear.
	 */
	public void setSelectedPosition(int position) {
		selectedPosition = position;
	}
	
	class MerchantCategoryViewHolder{
		public TextView nameText;
		public LinearLayout colorLayout;

		private MerchantCategoryViewHolder() {}
	}
}
