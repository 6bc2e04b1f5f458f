/*
 * Binds award records to list rows showing time, source name, content and count, reusing each
 * row's views through a holder kept in the view tag. The row layout comes from getLayoutResource,
 * so a subclass can swap it as long as it keeps the same view ids.
 */
package com.jx.cmcc.ict.ibelieve.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jx.cmcc.ict.ibelieve.R;
import com.jx.cmcc.ict.ibelieve.model.mine.TaskAwardRecordBean;

import java.util.List;

public class RecommendAwardRecordListAdapter extends BaseAdapter {
	private Activity activity;
	private List<TaskAwardRecordBean> items;

	public RecommendAwardRecordListAdapter(Activity activity,List<TaskAwardRecordBean> data){
		this.activity = activity;
		this.items = data;
	}
	/**
	 * Only swaps the list reference; the caller must call notifyDataSetChanged for the list view
	 * to show the new data.
	 */
	public void setData(List<TaskAwardRecordBean> data){
		this.items = data;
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

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		RecommendAwardRecordHolder holder = null;
		// Recycling needs the row's root to be a LinearLayout; a layout with another root type is
		// inflated again on every bind.
		if(convertView!=null&&convertView instanceof LinearLayout){
			holder = (RecommendAwardRecordHolder)convertView.getTag();
		}else{
			convertView = View.inflate(activity, getLayoutResource(), null);

			
			holder = new RecommendAwardRecordHolder();
			holder.timeView = (TextView) convertView.findViewById(R.id.tv_time);
			holder.valueView = (TextView) convertView.findViewById(R.id.tv_award_value);
			holder.sourceView = (TextView) convertView.findViewById(R.id.tv_award_source);
			holder.typeView = (TextView) convertView.findViewById(R.id.tv_award_type);
			convertView.setTag(holder);
		}
		holder.timeView.setText(items.get(position).time);
		holder.sourceView.setText(items.get(position).name);
		holder.typeView.setText(items.get(position).content);
		holder.valueView.setText(items.get(position).count);
		return convertView;
	}
	/**
	 * Appends to whichever list is current, which after setData is the last one passed in.
	 */
	public void add(List<TaskAwardRecordBean> addRecords){
		for (TaskAwardRecordBean hm : addRecords) {
			items.add(hm);
		}
		notifyDataSetChanged();
	}

	/** The row layout; a subclass may give its own with the same views. */
	protected int getLayoutResource() {
		return R.layout.item_recommend_award_record;
	}

	class RecommendAwardRecordHolder{
		public TextView timeView;
		public TextView valueView;
		public TextView sourceView;
		public TextView typeView;
	}

}
