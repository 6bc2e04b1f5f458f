/*
 * Backs a list of violation records that are shown as offline-handled, turning each record into
 * one row with its handled time, punishment number and a payment-state label. The caller passes in
 * its own list. The adapter reads from that same list on every call, so the caller refreshes rows
 * by changing the list and calling notifyDataSetChanged.
 */
package com.jx.cmcc.ict.ibelieve.activity.life.illegal;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jx.cmcc.ict.ibelieve.R;
import com.jx.cmcc.ict.ibelieve.activity.life.illegal.model.Illegal;

import java.util.ArrayList;

public class IllegalOfflineAdapter extends BaseAdapter {
	private Context context;
	private LayoutInflater inflater;
	/**
	 * Holds the caller's list reference with no copy made, so the count and rows always follow
	 * that list's current contents.
	 */
	private ArrayList<Illegal> illegals;

	public IllegalOfflineAdapter(Context context, ArrayList<Illegal> illegals) {
		this.context = context;
		this.inflater = LayoutInflater.from(this.context);
		this.illegals = illegals;
	}

	@Override
	public int getCount() {
		return illegals.size();
	}

	@Override
	public Object getItem(int position) {
		return illegals.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder mHolder;
		// Inflates the row and looks up its three views only when no recycled row is offered.
		// Otherwise it reuses the holder stored in the tag, which saves the findViewById lookups
		// for each row that is bound again.
		if (convertView == null) {
			convertView = this.inflater.inflate(R.layout.item_illegal_offline, null);
			mHolder = new ViewHolder();
			mHolder.timeView = (TextView) convertView.findViewById(R.id.hanled_time);
			mHolder.paperNoView = (TextView) convertView.findViewById(R.id.paper_no);
			mHolder.stateView = (TextView) convertView.findViewById(R.id.illegal_state);
			convertView.setTag(mHolder);
		} else {
			mHolder = (ViewHolder) convertView.getTag();
		}
		Illegal mIllegal = illegals.get(position);
		// A null or empty handled time is set to an empty string, so a recycled row never keeps
		// the previous record's time.
		if (!TextUtils.isEmpty(mIllegal.dealTime)) {
			mHolder.timeView.setText(mIllegal.dealTime);
		} else {
			mHolder.timeView.setText("");
		}
		// The label is cleared when the flag equals "1" and shows the "processing" text for any
		// other value, including an empty one.
		if ("1".equals(mIllegal.reserve4)) {
			mHolder.stateView.setText("");
		} else {
			mHolder.stateView.setText("缴费处理中");
		}
		mHolder.paperNoView.setText(mIllegal.punish);
		return convertView;
	}

	class ViewHolder {
		TextView timeView;
		TextView paperNoView;
		TextView stateView;
	}

}
