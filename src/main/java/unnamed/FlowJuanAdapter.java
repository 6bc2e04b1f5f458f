/*
 * Renders FlowJuanModel entries, each row showing name, source, start and end time, count, and a
 * status area that changes when the entry has failed. New rows are inflated and their views cached
 * in a FlowJuanViewHolder. Recycled rows first pass through bindItemState, which restores the
 * normal styling; getView then applies the row's own source text, success or failure layout, and
 * the failed-state greying with a status icon. Failed styling is only set when isFailed is true,
 * so that reset step keeps a recycled failed row's look from carrying over to a normal row.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jx.cmcc.ict.ibelieve.model.mine.FlowJuanModel;

import java.util.List;

@SuppressLint("NewApi")
public class FlowJuanAdapter extends BaseAdapter{

	private Activity activity;
	private List<FlowJuanModel> flowJuans;
	
	public FlowJuanAdapter(Activity activity,List<FlowJuanModel> flowJuans){
		this.activity = activity;
		this.flowJuans = flowJuans;
	}
	@Override
	public int getCount() {
		// flowJuans must be non-null; size() is called unchecked.
		return flowJuans.size();
	}

	@Override
	public Object getItem(int position) {
		return flowJuans.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		FlowJuanViewHolder viewHolder = null;

		// Only a recycled LinearLayout is reused; anything else triggers a fresh inflate of
		// item_flow_juan and a new holder.
		if (convertView == null || !(convertView instanceof LinearLayout)) {
			convertView = View.inflate(activity,R.layout.item_flow_juan,null);
			viewHolder = new FlowJuanViewHolder(this);
			viewHolder.nameView = (TextView) convertView.findViewById(R.id.print_title);
			viewHolder.sourceView = (TextView) convertView.findViewById(R.id.item_from);
			viewHolder.startTimeView = (TextView) convertView.findViewById(R.id.item_time); 
			viewHolder.endTimeView = (TextView) convertView.findViewById(R.id.endtime);
			viewHolder.countView = (TextView) convertView.findViewById(R.id.tv_flow); 
			viewHolder.failedLayout = (LinearLayout) convertView.findViewById(R.id.mark_message_layout); 
			viewHolder.successLayout = (LinearLayout) convertView.findViewById(R.id.item_message_layout); 
			viewHolder.background = (RelativeLayout) convertView.findViewById(R.id.bg_layout);
			viewHolder.statusIcon = (ImageView) convertView.findViewById(R.id.status_icon);
			
			// These position tags are set only at inflation, so on a recycled row they hold the
			// position the row was first built for.
			viewHolder.nameView.setTag(position);
			viewHolder.sourceView.setTag(position);
			viewHolder.startTimeView.setTag(position);
			viewHolder.endTimeView.setTag(position);
			viewHolder.countView.setTag(position);
			viewHolder.failedLayout.setTag(position);
			viewHolder.successLayout.setTag(position);
			convertView.setTag(viewHolder);
		}else{
			viewHolder = (FlowJuanViewHolder)convertView.getTag();
			// Resets the styling first, because the steps below only change views for certain
			// states and would otherwise inherit the previous row's look.
			this.bindItemState(viewHolder,position);
		}
		
		viewHolder.nameView.setText(flowJuans.get(position).name);
		// Label strings are joined directly to the raw time values, with no separator added.
		viewHolder.startTimeView.setText(StringResources.getString(R.string.starttime)+flowJuans.get(position).startTime);
		viewHolder.endTimeView.setText(StringResources.getString(R.string.valid_time_to)+flowJuans.get(position).endTime);
		viewHolder.countView.setText(flowJuans.get(position).count);
		 
		// donateTag must be non-null. Only "0" shows the my_flow_juan source text; any other tag
		// hides the source view but keeps its space (INVISIBLE, not GONE).
		if(flowJuans.get(position).donateTag.equals("0")){
			viewHolder.sourceView.setText(StringResources.getString(R.string.my_flow_juan));
		}else{
			viewHolder.sourceView.setVisibility(View.INVISIBLE);
		}
		 
			 // isFirstJuanFailed switches between the two message layouts, so exactly one of them
			 // is visible.
			 if(flowJuans.get(position).isFirstJuanFailed){
				 viewHolder.failedLayout.setVisibility(View.VISIBLE);
				 viewHolder.successLayout.setVisibility(View.GONE);
			 }else{
				 viewHolder.failedLayout.setVisibility(View.GONE);
				 viewHolder.successLayout.setVisibility(View.VISIBLE);
			 }
		 
		 // Failed entries switch to the grey background, failed text colours and a visible icon;
		 // the source stays hidden unless the status below shows it again.
		 if(flowJuans.get(position).isFailed){
			 
			 //背景置灰
			 viewHolder.background.setBackgroundResource(R.drawable.item_rect_type2);
			 viewHolder.sourceView.setVisibility(View.INVISIBLE);
	  		 
			 //不可选择字体改色
			 viewHolder.nameView.setTextColor(activity.getResources().getColor(R.color.flowjuan_failed_text_color_name));
			 viewHolder.startTimeView.setTextColor(activity.getResources().getColor(R.color.flowjuan_failed_text_color_name));
			 viewHolder.endTimeView.setTextColor(activity.getResources().getColor(R.color.flowjuan_failed_text_color_name));
			 viewHolder.sourceView.setTextColor(activity.getResources().getColor(R.color.flowjuan_failed_text_color_name));
			   
			 viewHolder.statusIcon.setVisibility(View.VISIBLE);
			 
			 // status must be non-null, since a String switch calls hashCode on it. "1" and "2"
			 // show a source text and set the icon image, "4" shows a source text and hides the
			 // icon, and any other status leaves the source hidden and the icon visible with its
			 // current image.
			 switch (flowJuans.get(position).status) {
			 case "1":
				 viewHolder.sourceView.setVisibility(View.VISIBLE);
				 viewHolder.sourceView.setText(StringResources.getString(R.string.machine_dele));
				 viewHolder.statusIcon.setBackgroundResource(R.drawable.device_delete);
				break;
			case "2":
				viewHolder.sourceView.setVisibility(View.VISIBLE);
				viewHolder.sourceView.setText(StringResources.getString(R.string.flowjuan_out_of_time));
				viewHolder.statusIcon.setBackgroundResource(R.drawable.flow_juan_outtime);
				break;
			case "4":
				viewHolder.sourceView.setVisibility(View.VISIBLE);
				viewHolder.sourceView.setText(StringResources.getString(R.string.flow_juan_has_used));
				viewHolder.statusIcon.setVisibility(View.GONE);
				break;
			default:break;
			}
		 }
		return convertView;
	}
	
	
	/**
	 * Returns a recycled row to the normal look: base background, normal text colours, source
	 * visible, and failure layout and status icon hidden. getView later overwrites every text set
	 * here except the source, which it either replaces or hides.
	 */
	public void bindItemState(FlowJuanViewHolder viewHolder,int position) {
		 viewHolder.nameView.setText(flowJuans.get(position).name);
		 viewHolder.sourceView.setText(flowJuans.get(position).source);
		 viewHolder.startTimeView.setText(flowJuans.get(position).startTime);
		 viewHolder.endTimeView.setText(flowJuans.get(position).endTime);
		 viewHolder.countView.setText(flowJuans.get(position).count);
		 viewHolder.nameView.setTextColor(activity.getResources().getColor(R.color.more_info_text_color));
		 viewHolder.sourceView.setVisibility(View.VISIBLE);
		 viewHolder.background.setBackgroundResource(R.drawable.item_rect_type1);
		 viewHolder.failedLayout.setVisibility(View.GONE);
		 viewHolder.statusIcon.setVisibility(View.GONE);
		 viewHolder.sourceView.setTextColor(activity.getResources().getColor(R.color.commen_text_qianhui));
		 viewHolder.startTimeView.setTextColor(activity.getResources().getColor(R.color.blue));
		 viewHolder.endTimeView.setTextColor(activity.getResources().getColor(R.color.blue));
	}

}
