/*
 * Supplies list rows that show category names, each read from the "name" entry of a map, and
 * paints the row at a stored selected position differently from the rest. The constructor fixes
 * the mode: mode 0 gives the selected row a white background and the others the favour background,
 * mode 1 swaps those two schemes, and any other mode keeps the layout's own colours. getView
 * inflates a new row on every call.
 */
package com.jx.cmcc.ict.ibelieve.adapter.preferential;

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

public class CategoryListAdapter extends BaseAdapter {
	
	private Context context;
	private ArrayList<HashMap<String, Object>> items;
	/**
	 * -1 matches no position, so every row is drawn as unselected until setSelectedPosition is
	 * called.
	 */
	private int selectedPosition = -1;
	/**
	 * Only 0 and 1 select a colour scheme in getView. Any other value applies no colouring at all.
	 */
	private int mode;
	
	
	public CategoryListAdapter(Context context, ArrayList<HashMap<String, Object>> item, int flag) {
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
		CategoryViewHolder data = new CategoryViewHolder();
		// The recycled convertView is ignored and a fresh row is inflated each time, so the holder
		// is never stored as a tag and only groups the two views locally.
		convertView = LayoutInflater.from(context).inflate(R.layout.item_category, null);
		data.nameText = (TextView) convertView.findViewById(R.id.name);
		// Every map needs a non-null "name" entry: HashMap.get returns null for a missing key, and
		// toString then throws NullPointerException.
		String name = items.get(position).get("name").toString();
		data.nameText.setText(name);
		data.colorLayout = (LinearLayout) convertView.findViewById(R.id.colorlayout);
		
		switch (mode) {
		case 0:
			if (selectedPosition == position) {
				data.nameText.setTextColor(context.getResources().getColor(R.color.text_communicate_love_value));
				data.colorLayout.setBackgroundColor(Color.WHITE);
			}else {
				data.nameText.setTextColor(context.getResources().getColor(R.color.dark_text_color));
				data.colorLayout.setBackgroundColor(context.getResources().getColor(R.color.favour_bg_color));
			}
			break;
		case 1:
			if (selectedPosition == position) {
				data.nameText.setTextColor(context.getResources().getColor(R.color.dark_text_color));
				data.colorLayout.setBackgroundColor(context.getResources().getColor(R.color.favour_bg_color));
			}else {
				data.nameText.setTextColor(context.getResources().getColor(R.color.text_communicate_love_value));
				data.colorLayout.setBackgroundColor(Color.WHITE);
			}
			
			break;

		default:
			break;
		}
		
		return convertView;
	}

	/**
	 * Only stores the index and does not call notifyDataSetChanged, so rows already on screen keep
	 * their old colours until the list asks for views again.
	 */
	public void setSelectedPosition(int position) {
		selectedPosition = position;
	}
	
	class CategoryViewHolder{
		public TextView nameText;
		public LinearLayout colorLayout;

		private CategoryViewHolder() {}
	}
}
