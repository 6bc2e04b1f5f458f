/*
 * Lists prize records, showing each prize's name and creation time in a reused row built from a
 * tagged holder. The list can be replaced with setData or extended with add. Only add calls
 * notifyDataSetChanged, so after setData the caller has to trigger the refresh itself.
 */
package com.jx.cmcc.ict.ibelieve.adapter.communicate;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jx.cmcc.ict.ibelieve.R;
import com.jx.cmcc.ict.ibelieve.global.SharePreferenceUtil;
import com.jx.cmcc.ict.ibelieve.model.communicate.Prize;

import java.util.List;

public class TreasureBoxPrizeRecordAdapter extends BaseAdapter {
	private List<Prize> prizes;
	private Activity activity;

	private int displayFlag;

	public TreasureBoxPrizeRecordAdapter(Activity activity, List<Prize> data, int flag) {
		this.activity = activity;
		this.prizes = data;
		this.displayFlag = flag;
	}

	public void setData(List<Prize> data) {
		this.prizes = data;
	}

	@Override
	public int getCount() {
		// A null list counts as zero rows, so the list shows empty instead of failing.
		return prizes != null ? prizes.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return prizes != null ? prizes.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		PrizeRecordViewHolder holder;

		// A recycled view is reused only when it is a LinearLayout; any other view, or none, leads
		// to a fresh inflate and a new holder in its tag.
		if ((convertView != null) && (convertView instanceof LinearLayout)) {
			holder = (PrizeRecordViewHolder) convertView.getTag();
		} else {
			convertView = View.inflate(activity, R.layout.item_gold_record, null);
			holder = new PrizeRecordViewHolder();
			holder.timeView = (TextView) convertView.findViewById(R.id.tv_createTime);
			holder.countView = (TextView) convertView.findViewById(R.id.tv_count);
			convertView.setTag(holder);
		}

		new SharePreferenceUtil(activity).getTelephone();
		// The prize name goes into the view looked up as tv_count, and the time into
		// tv_createTime.
		holder.countView.setText(prizes.get(position).prizeName);
		holder.timeView.setText(prizes.get(position).createTime);
		return convertView;
	}

	/**
	 * Appends into the current list object, so that list must be non-null and mutable; one
	 * notifyDataSetChanged covers the whole batch.
	 */
	public void add(List<Prize> addRecords) {
		for (Prize prize : addRecords) {
			prizes.add(prize);
		}
		notifyDataSetChanged();
	}

	class PrizeRecordViewHolder {
		public TextView timeView;
		public TextView countView;
	}
}
