/*
 * Lists red-packet records as rows with a formatted creation time and the name of the taker. The
 * record list is shared with the caller and is grown only by add, which appends and refreshes.
 * getCount and getItem treat a null list as empty. Rows are recycled through a holder kept in the
 * view tag.
 */
package com.jx.cmcc.ict.ibelieve.adapter.mine;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jx.cmcc.ict.ibelieve.R;
import com.jx.cmcc.ict.ibelieve.model.mine.HongbaoRecordBean;
import com.jx.cmcc.ict.ibelieve.util.DateUtil;

import java.util.List;

public class HongbaoRecordAdapter extends BaseAdapter {
	private Activity activity;
	private List<HongbaoRecordBean> records;

	public HongbaoRecordAdapter(Activity activity, List<HongbaoRecordBean> data) {
        this.activity = activity;
        this.records = data;
	}

	@Override
	public int getCount() {
		return records != null ? records.size() : 0;
	}

	@Override
	public Object getItem(int index) {
		return records != null ? records.get(index) : null;
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0, so ids cannot tell rows apart.
		return 0;
	}

	@Override
	public View getView(int index, View convertView, ViewGroup parent) {
		HongbaoRecordViewHolder holder;
		// Only a LinearLayout convertView is reused; null or any other view type gets a fresh row
		// and a new holder.
		if (convertView == null || !(convertView instanceof LinearLayout)) {
			convertView = View.inflate(activity, R.layout.item_hongbao_record, null);
            holder = new HongbaoRecordViewHolder();
            holder.createTime = (TextView) convertView.findViewById(R.id.tv_create_time);
            holder.taker = (TextView) convertView.findViewById(R.id.tv_taker);
            convertView.setTag(holder);
        } else {
            holder = (HongbaoRecordViewHolder) convertView.getTag();
        }
		
		// The raw createTime is passed through DateUtil for a display form that includes the year.
		String dateS = DateUtil.getFormateDateStringWithYear(records.get(index).createTime);
		holder.createTime.setText(dateS);
		holder.taker.setText(records.get(index).taker);
		
		return convertView;
	}
	
	/**
	 * Appends in order to the list held now, which must be mutable and non-null, then notifies the
	 * view.
	 */
	public void add(List<HongbaoRecordBean> addRecords) {
		for (HongbaoRecordBean hm : addRecords) {
            records.add(hm);
        }
        notifyDataSetChanged();
	}
	
	class HongbaoRecordViewHolder {
        public TextView createTime;
        public TextView taker;
    }
}
