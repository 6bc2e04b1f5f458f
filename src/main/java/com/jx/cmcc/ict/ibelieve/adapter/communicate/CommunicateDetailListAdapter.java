/*
 * Binds a list of CommunicateDetailModel call records to ListView rows. Each row shows an icon
 * chosen by the record's style string, plus its target, type, startTime, time and cost fields. The
 * adapter holds the caller's list by reference rather than copying it. setData swaps that
 * reference, and add appends into it and then redraws.
 */
package com.jx.cmcc.ict.ibelieve.adapter.communicate;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jx.cmcc.ict.ibelieve.R;
import com.jx.cmcc.ict.ibelieve.model.CommunicateDetailModel;

import java.util.ArrayList;
import java.util.List;

public class CommunicateDetailListAdapter extends BaseAdapter {

	private List<CommunicateDetailModel> details;
	
	private Activity activity;
	
	/**
	 * Only the list reference is stored. add later appends to this same object, so the caller must
	 * pass a mutable list, and outside changes to it show up here.
	 */
	public CommunicateDetailListAdapter(Activity activity,ArrayList<CommunicateDetailModel> account){
		this.activity = activity;
		this.details = account;
	}
	
	/**
	 * Swaps the backing list without calling notifyDataSetChanged, so the caller must trigger a
	 * redraw to see the new data.
	 */
	public void setData(List<CommunicateDetailModel> data){
		this.details = data;
	}
	
	@Override
	public int getCount() {
		return this.details.size();
	}

	@Override
	public Object getItem(int position) {
		return this.details.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are plain positions, so an item's id shifts whenever earlier items are inserted.
		return position;
	}
	
	/**
	 * Caches the six child views looked up once per inflated row; getView keeps it as the row's
	 * tag and reads it back when the row is recycled.
	 */
	class CommunicateDetailViewHolder{
		public ImageView callIcon;
		public TextView targetText;
		public TextView locationText;
		public TextView startTimeText;
		public TextView timeText;
		public TextView costText;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CommunicateDetailViewHolder holder = null;
		
		// A recycled view is reused only when it is a LinearLayout; any other view, or null,
		// causes a fresh row to be inflated and a new holder to be tagged onto it.
		if(convertView == null || !(convertView instanceof LinearLayout)){
			convertView = View.inflate(activity, R.layout.list_item_communicate_detail_month, null);
			holder = new CommunicateDetailViewHolder();
			holder.callIcon = (ImageView) convertView.findViewById(R.id.img_call);
			holder.targetText = (TextView) convertView.findViewById(R.id.tv_target);
			holder.locationText = (TextView) convertView.findViewById(R.id.tv_location);
			holder.startTimeText = (TextView) convertView.findViewById(R.id.tv_startTime);
			holder.timeText = (TextView) convertView.findViewById(R.id.tv_time);
			holder.costText = (TextView) convertView.findViewById(R.id.tv_cost);
			convertView.setTag(holder);
		} else {
			holder = (CommunicateDetailViewHolder) convertView.getTag();
		}
		
		// The icon is chosen by exact match on style. Calling equals on the literal means a null
		// style does not throw. A null or unmatched style gets the same icon as the last listed
		// style.
		if ("\u88ab\u53eb".equals(details.get(position).style)) {
			holder.callIcon.setImageDrawable(activity.getResources().getDrawable(R.drawable.icon_passive_call));
		} else if ("\u4e3b\u53eb".equals(details.get(position).style)) {
			holder.callIcon.setImageDrawable(activity.getResources().getDrawable(R.drawable.icon_active_call));
		} else if ("\u547c\u8f6c".equals(details.get(position).style)) {
			holder.callIcon.setImageDrawable(activity.getResources().getDrawable(R.drawable.icon_active_call_change));
		} else if ("volte\u4e3b\u53eb".equals(details.get(position).style)) {
			holder.callIcon.setImageDrawable(activity.getResources().getDrawable(R.drawable.icon_active_callout_volte));
		} else if ("volte\u88ab\u53eb".equals(details.get(position).style)) {
			holder.callIcon.setImageDrawable(activity.getResources().getDrawable(R.drawable.icon_active_callin_volte));
		} else if ("\u5176\u4ed6".equals(details.get(position).style)) {
			holder.callIcon.setImageDrawable(activity.getResources().getDrawable(R.drawable.icon_active_call_else));
		} else {
			holder.callIcon.setImageDrawable(activity.getResources().getDrawable(R.drawable.icon_active_call_else));
		}
		
		holder.targetText.setText(details.get(position).target);
		holder.locationText.setText(details.get(position).type);
		holder.startTimeText.setText(details.get(position).startTime);
		holder.timeText.setText(details.get(position).time);
		// The cost is shown after a fixed prefix character through string concatenation, so a null
		// cost prints as the text "null".
		holder.costText.setText("\uffe5"+details.get(position).cost);
		return convertView;
	}

	/**
	 * Appends into the list currently held, which is the caller's own object, and then asks the
	 * view to redraw. A null argument throws.
	 */
	public void add(List<CommunicateDetailModel> addFlows) {
		for (CommunicateDetailModel hm : addFlows) {
			this.details.add(hm);
		}
		notifyDataSetChanged();
	}

}
