/*
 * Lists records of phone, time and an amount, and styles the amount by the type fixed at
 * construction. getView reuses a TypedRecordViewHolder from recycled rows and reads the logged-in
 * phone number from SharePreferenceUtil. It then picks the sign, suffix and colour from type
 * before filling in phone and time.
 */
package com.jx.cmcc.ict.ibelieve.adapter.mine;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jx.cmcc.ict.ibelieve.R;
import com.jx.cmcc.ict.ibelieve.global.SharePreferenceUtil;
import com.jx.cmcc.ict.ibelieve.model.mine.RecordModel;
import com.jx.cmcc.ict.ibelieve.util.StringUtils;

import java.util.List;

public class RecordListAdapter extends BaseAdapter{

	private Activity activity;
	private List<RecordModel> records;
	/**
	 * Display mode: 1 to 6 are handled in getView, and any other value leaves the amount text
	 * untouched.
	 */
	private int type;
	
	public RecordListAdapter(Activity activity,List<RecordModel> records,int type){
		this.activity = activity;
		this.records = records;
		this.type = type;
	}
	
	@Override
	public int getCount() {
		// records must be non-null here, since size() is called without a check.
		return records.size();
	}

	@Override
	public Object getItem(int position) {
		return records.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		TypedRecordViewHolder viewHolder = null;

		// Only a recycled LinearLayout is reused; otherwise item_flow_record_typed is inflated and
		// a new holder is stored as its tag.
		if (convertView == null || !(convertView instanceof LinearLayout)) {
			convertView = View.inflate(activity,R.layout.item_flow_record_typed,null);
			viewHolder = new TypedRecordViewHolder(this);
			viewHolder.phoneView = (TextView) convertView.findViewById(R.id.record_phone);
			viewHolder.timeView = (TextView) convertView.findViewById(R.id.record_time);
			viewHolder.countView = (TextView) convertView.findViewById(R.id.record_flow);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (TypedRecordViewHolder)convertView.getTag();
		}
		
		// A new SharePreferenceUtil is built on each bind to get the logged-in number, which only
		// type 3 compares against.
		SharePreferenceUtil ps = new SharePreferenceUtil(activity);
		String loginPhone = ps.getTelephone();
		
		switch (type) {
		case 1:
			// Example: count 50 gives "+50M" in green; type 2 would give "-50M" in red.
			viewHolder.countView.setText("+"+records.get(position).count+"M");
			viewHolder.countView.setTextColor(Color.GREEN);
			break;
		case 2:
			viewHolder.countView.setText("-"+records.get(position).count+"M");
			viewHolder.countView.setTextColor(Color.RED);
			break;
		case 3:
			// negative when the record's number is the logged-in user's own
			if(records.get(position).cellphone.equals(loginPhone)){
				viewHolder.countView.setText("-"+records.get(position).count+"M");
				viewHolder.countView.setTextColor(Color.RED);
			}else{
				viewHolder.countView.setText("+"+records.get(position).count+"M");
				viewHolder.countView.setTextColor(Color.GREEN);
			}
			break;
		// Types 4, 5 and 6 render alike: the count followed by the juan string, in red, with no
		// sign.
		case 4:
			viewHolder.countView.setText(records.get(position).count + StringUtils.getString(R.string.juan));
			viewHolder.countView.setTextColor(Color.RED);
			break;
		case 5:
			viewHolder.countView.setText(records.get(position).count + StringUtils.getString(R.string.juan));
			viewHolder.countView.setTextColor(Color.RED);
			break;
       case 6:
			viewHolder.countView.setText(records.get(position).count + StringUtils.getString(R.string.juan));
			viewHolder.countView.setTextColor(Color.RED);
			break;	
		// Other types leave countView as it was, so a recycled row keeps its earlier text and
		// colour.
		default:
			break;
		}
		
		viewHolder.phoneView.setText(records.get(position).cellphone);
		viewHolder.timeView.setText(records.get(position).createTime);
		return convertView;
	}
}
