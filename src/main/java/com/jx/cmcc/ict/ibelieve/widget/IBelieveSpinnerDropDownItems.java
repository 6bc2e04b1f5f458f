/*
 * Shows a list of string maps in a focusable PopupWindow, taking each row's text from the map
 * entry keyed spinner_dropdown_item_textview. The constructor copies the given maps into its own
 * items list, sizes the ListView to half the spinner button's width and hands items to MyAdapter.
 * refreshSpinner later refills that same list and notifies the adapter, so the popup and the
 * adapter share one data list.
 */
package com.jx.cmcc.ict.ibelieve.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.jx.cmcc.ict.ibelieve.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@SuppressLint("ViewConstructor")
public class IBelieveSpinnerDropDownItems extends PopupWindow {
	private Context context;
	/**
	 * Held for callers; nothing in this class reads it.
	 */
	private String itemId;
	private IBelieveSpinner spinnerButton;
	private ArrayList<HashMap<String, String>> items = new ArrayList<HashMap<String, String>>();
	private MyAdapter adapter;
	private ListView listView;
	private LinearLayout layout;

	public String getItem_id() {
		return itemId;
	}

	public void setItem_id(String item_id) {
		this.itemId = item_id;
	}

	public IBelieveSpinnerDropDownItems(Context contextTemp, IBelieveSpinner spinnerButtonTemp,
			ArrayList<HashMap<String, String>> mArrayList) {
		super(contextTemp);
		context = contextTemp;
		this.spinnerButton = spinnerButtonTemp;
		this.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.abs__menu_dropdown_panel_holo_light));
		layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		listView = new ListView(context);
		// Uses the button's current width, so 300 px gives 150 px; a button that has not yet been
		// laid out reports 0.
		ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(spinnerButton.getWidth() / 2,
				ViewGroup.LayoutParams.WRAP_CONTENT);

		listView.setLayoutParams(params);
		listView.setCacheColorHint(0);
		// Copied element by element, so adding to or removing from the caller's list later has no
		// effect here until refreshSpinner runs.
		for (int i = 0; i < mArrayList.size(); i++)
			items.add(mArrayList.get(i));
		adapter = new MyAdapter(contextTemp, items, R.layout.spinner_dropdown_item,
				new String[] { "spinner_dropdown_item_textview" }, new int[] { R.id.spinner_dropdown_item_textview });
		adapter.notifyDataSetChanged();
		listView.setAdapter(adapter);
		listView.setDivider(new ColorDrawable(0));

		layout.addView(listView);
		this.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
		this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		this.setContentView(layout);
		// Focusable so that the popup receives key events such as back while it is shown.
		this.setFocusable(true);
		layout.setFocusableInTouchMode(true);
	}

	public ListView getmListView() {
		return this.listView;
	}

	public void refreshSpinner(ArrayList<HashMap<String, String>> mArrayList) {
		// Clears and refills the list the adapter already holds instead of making a new one, so
		// notifyDataSetChanged alone updates the rows.
		items.clear();
		for (int i = 0; i < mArrayList.size(); i++)
			items.add(mArrayList.get(i));
		adapter.notifyDataSetChanged();
	}

	public class MyAdapter extends BaseAdapter {

		private List<? extends Map<String, ?>> data;
		private int resource;
		private String[] from;
		private int[] to;
		private LayoutInflater inflater;

		public MyAdapter(Context context, List<? extends Map<String, ?>> date, int resource, String[] from, int[] to) {
			this.data = date;
			this.resource = resource;
			this.from = from;
			this.to = to;
			inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}

		@Override
		public int getCount() {
			return data.size();
		}

		@Override
		public Object getItem(int position) {
			return data.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A new row is inflated on every call; convertView is not reused.
			convertView = inflater.inflate(resource, parent, false);

			for (int i = 0; i < to.length; i++) {
				TextView viewTemp = (TextView) convertView.findViewById(to[i]);
				// Each map needs a non-null value under every from key, since toString is called
				// on it.
				viewTemp.setText(data.get(position).get(from[i]).toString());
			}
			return convertView;
		}
	}
}
