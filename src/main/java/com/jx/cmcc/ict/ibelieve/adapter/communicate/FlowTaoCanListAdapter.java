/*
 * Shows data-package usage rows, each with a name, percent text, progress bar and total and used
 * amounts. A flag icon marks productType "1", and the bar and text colours change with isUsing. A
 * recycled row is cleared by resetViewHolder before it is bound again, so nothing carries over
 * from the item it last showed. The list is held by reference: add appends into it and notifies,
 * while setData swaps it without notifying.
 */
package com.jx.cmcc.ict.ibelieve.adapter.communicate;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.jx.cmcc.ict.ibelieve.R;
import com.jx.cmcc.ict.ibelieve.model.communicate.FlowTaoCanModel;
import com.jx.cmcc.ict.ibelieve.util.StringUtils;

import java.util.List;

public class FlowTaoCanListAdapter extends BaseAdapter {
	
	private Activity activity;
	
	private List<FlowTaoCanModel> items;
	
	public FlowTaoCanListAdapter(Activity activity, List<FlowTaoCanModel> flow){
		this.activity = activity;
		this.items = flow;
	}
	
	public void setData(List<FlowTaoCanModel> data){
		this.items = data;
	}
	
	@Override
	public int getCount() {
		return this.items.size();
	}

	@Override
	public Object getItem(int position) {
		return this.items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		FlowTaoCanModel model = (FlowTaoCanModel)getItem(position);
		FlowTaoCanViewHolder holder;	
		
		if(convertView == null){
			holder = new FlowTaoCanViewHolder();
			convertView = View.inflate(activity, R.layout.item_flow_taocan_detail, null);
			holder.flagIcon = (ImageView) convertView.findViewById(R.id.img_flag);
			holder.nameText = (TextView) convertView.findViewById(R.id.tv_name);
			holder.percentText = (TextView) convertView.findViewById(R.id.tv_percent);
			holder.progressBar = (ProgressBar) convertView.findViewById(R.id.progress);
			holder.totalFlowText = (TextView) convertView.findViewById(R.id.tv_sum_flow);
			holder.usedFlowText = (TextView) convertView.findViewById(R.id.tv_used_flow);
			convertView.setTag(holder);
		} else {
			holder = (FlowTaoCanViewHolder)convertView.getTag();
			// The reset is required because the binding code below only ever makes the flag
			// visible. Without it, a recycled row would keep an earlier item's flag.
			resetViewHolder(holder);
		}
			
		
		// Calling equals on productType means a null productType throws here.
		if(model.productType.equals("1")){
			holder.flagIcon.setVisibility(View.VISIBLE);
		}
		
		holder.nameText.setText(model.productName);
		holder.percentText.setText(model.percent+"%");
		holder.totalFlowText.setText(model.totalCount);
		holder.usedFlowText.setText(model.usedCount);
		holder.progressBar.setProgress(model.percent);
		holder.progressBar.setTag(model.percent);
		
		// At 100 percent with a non-empty lastUsedTime, the percent text is replaced by characters
		// 4–5 and 6–7 of that value, each followed by a string resource. A value shorter than 8
		// characters throws.
		if(model.percent == 100&&!model.lastUsedTime.equals("")){
			holder.percentText.setText(model.lastUsedTime.substring(4, 6)+StringUtils.getString(R.string.text_yue) + model.lastUsedTime.substring(6, 8)+StringUtils.getString(R.string.text_ri));
		}
		
		// Both branches set the drawable and the colour on every bind, so resetViewHolder does not
		// need to restore them.
		if(model.isUsing){	
			holder.progressBar.setProgressDrawable(activity.getResources().getDrawable(R.drawable.progress_green_style));
			holder.percentText.setTextColor(activity.getResources().getColor(R.color.btn_bg_green));
		} else {
			holder.progressBar.setProgressDrawable(activity.getResources().getDrawable(R.drawable.progress_style));
			holder.percentText.setTextColor(activity.getResources().getColor(R.color.half_tran_light_blue));
		}
		
		return convertView;
	}
	
	public void add(List<FlowTaoCanModel> FlowTaoCanModels) {
		for (FlowTaoCanModel hm : FlowTaoCanModels) {
			this.items.add(hm);
		}
		notifyDataSetChanged();
	}

	/**
	 * 重置视图
	 * 
	 * @param holder
	 */
	public void resetViewHolder(FlowTaoCanViewHolder holder) {
		// Hides the flag and clears the four texts so the next bind starts blank; the bar's
		// visibility is also set back to visible.
		holder.flagIcon.setVisibility(View.GONE);
		holder.progressBar.setVisibility(View.VISIBLE);
		holder.nameText.setText(null);
		holder.percentText.setText(null);
		holder.totalFlowText.setText(null);
		holder.usedFlowText.setText(null);
	}
	
	/**
	 * The fields are private but still reachable from the outer adapter, because the holder is a
	 * nested class.
	 */
	class FlowTaoCanViewHolder{
		private ImageView flagIcon;
		private TextView nameText;
		private TextView percentText;
		private TextView totalFlowText;
		private TextView usedFlowText;
		private ProgressBar progressBar;
		
	}
}
