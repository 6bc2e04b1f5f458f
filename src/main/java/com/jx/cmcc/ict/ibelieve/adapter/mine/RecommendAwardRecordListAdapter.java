package com.jx.cmcc.ict.ibelieve.adapter.mine;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jx.cmcc.ict.ibelieve.R;
import com.jx.cmcc.ict.ibelieve.model.mine.TaskAwardRecordBean;

import java.util.List;

/**
 * Invitation reward records: time, source name, content and count. Subclasses may give another
 * row layout with the same four views.
 */
public class RecommendAwardRecordListAdapter extends BaseAdapter {
	private Activity activity;
	private List<TaskAwardRecordBean> items;

	public RecommendAwardRecordListAdapter(Activity activity, List<TaskAwardRecordBean> data) {
		this.activity = activity;
		this.items = data;
	}

	protected int getLayoutResource() {
		return R.layout.item_recommend_award_record;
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
		RecordHolder holder;
		if (convertView != null && convertView instanceof LinearLayout) {
			holder = (RecordHolder) convertView.getTag();
		} else {
			convertView = View.inflate(activity, getLayoutResource(), null);
			holder = new RecordHolder();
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

	class RecordHolder {
		TextView timeView;
		TextView valueView;
		TextView sourceView;
		TextView typeView;
	}
}
