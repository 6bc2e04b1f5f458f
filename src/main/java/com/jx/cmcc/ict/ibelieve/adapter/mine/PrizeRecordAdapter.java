/*
 * Supplies a list view with one row per prize record, each showing a creation date, name, activity
 * and expiry date. getView inflates item_prize_record only for new rows and caches the four text
 * views in a PrizeRecordViewHolder stored as the view's tag. Recycled rows read that holder back
 * and only have their texts and colour replaced.
 */
package com.jx.cmcc.ict.ibelieve.adapter.mine;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jx.cmcc.ict.ibelieve.R;
import com.jx.cmcc.ict.ibelieve.model.mine.PrizeRecordBean;
import com.jx.cmcc.ict.ibelieve.util.DateUtil;

import java.util.List;

public class PrizeRecordAdapter extends BaseAdapter{

	private Activity activity;
	private List<PrizeRecordBean> prizes;
	
	public PrizeRecordAdapter(Activity activity,List<PrizeRecordBean> prizes){
		this.activity = activity;
		this.prizes = prizes;
	}
	
	@Override
	public int getCount() {
		// A null list is treated as empty, so the list shows no rows instead of throwing.
		return prizes != null ? prizes.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return prizes != null ? prizes.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0, so ids cannot tell one record from another.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		PrizeRecordViewHolder viewHolder = null;

		// Only a recycled LinearLayout is reused; a null or any other view gets a fresh inflate
		// and a new holder kept as its tag.
		if (convertView == null || !(convertView instanceof LinearLayout)) {
			convertView = View.inflate(activity,R.layout.item_prize_record,null);
			viewHolder = new PrizeRecordViewHolder(this);
			viewHolder.dateView = (TextView) convertView.findViewById(R.id.hongbao_record_date);
			viewHolder.nameView = (TextView) convertView.findViewById(R.id.prize_name);
			viewHolder.activityView = (TextView) convertView.findViewById(R.id.prize_activity);
			viewHolder.expireView = (TextView) convertView.findViewById(R.id.prize_expire);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (PrizeRecordViewHolder)convertView.getTag();
		}
		
		// Creation and expiry times both go through DateUtil.getFormateDateStringWithYear.
		String date = DateUtil.getFormateDateStringWithYear(prizes.get(position).createTime);
		String expire = DateUtil.getFormateDateStringWithYear(prizes.get(position).expireTime);
		viewHolder.dateView.setText(date);
		viewHolder.nameView.setText(prizes.get(position).name);
		// The grey name colour is applied on every bind, whether the row is new or recycled.
		viewHolder.nameView.setTextColor(activity.getResources().getColor(R.color.commen_text_hui));
		viewHolder.activityView.setText(prizes.get(position).activity);
		viewHolder.expireView.setText(expire);
		return convertView;
	}
}
