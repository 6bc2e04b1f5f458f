/*
 * Lists FlowExceedMsg reminders, each with a fixed recommend title, a formatted time, an indicator
 * shown when sortOrder is "0", and a description built from the message type and sender. Rows are
 * inflated once, with a RecommendViewHolder and click listener attached, and recycled rows only
 * have their contents reset.
 */
package unnamed;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

public class RecommendFlowPackageAdapter extends BaseAdapter{
	
	/**
	 * Package-private so that RecommendClickListener can use it to start the activity.
	 */
	Activity activity;
	private List<FlowExceedMsg> items;
	
	public RecommendFlowPackageAdapter(Activity activity,List<FlowExceedMsg> items){
		this.activity = activity;
		this.items = items;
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
		RecommendViewHolder viewHolder = null;

		if (convertView == null || !(convertView instanceof LinearLayout)) {
			convertView = View.inflate(this.activity, R.layout.item_recommend, null);
			viewHolder = new RecommendViewHolder(this); 
			viewHolder.titleView = (TextView) convertView.findViewById(R.id.print_title);
			viewHolder.timeView = (TextView) convertView.findViewById(R.id.lb_time);
			viewHolder.descView = (TextView) convertView.findViewById(R.id.print_desc);
			viewHolder.container = (LinearLayout) convertView.findViewById(R.id.item_container);
			// The listener is attached only when the row is inflated; it needs no position, so
			// recycled rows keep it unchanged.
			viewHolder.container.setOnClickListener(new RecommendClickListener(this));
			viewHolder.indicatorView = convertView.findViewById(R.id.red_indicator);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (RecommendViewHolder)convertView.getTag();
		}
		
		FlowExceedMsg msg = items.get(position);
		
		// sortOrder must be non-null. INVISIBLE rather than GONE keeps the row layout the same
		// either way.
		if(msg.getSortOrder().equals("0")){
			viewHolder.indicatorView.setVisibility(View.VISIBLE);
		}else{
			viewHolder.indicatorView.setVisibility(View.INVISIBLE);
		}
		
		String time = TimeUtil.formatLongTime(msg.getTime());
		String desc = "";
		int number = 0;
		
		try {
			// Example: msgType "80" gives number 20 and the flow message naming 20; a msgType of 0
			// or below gives the fee message instead. A non-numeric msgType throws
			// NumberFormatException, which is caught below and leaves desc empty.
			number = 100-Integer.valueOf(msg.getMsgType());
			if(Integer.valueOf(msg.getMsgType()) > 0){
				desc = StringResources.getString(R.string.dear_customer) + msg.getSender() 
						+ StringResources.getString(R.string.remind_you_use_flow_beyond_percent) 
						+ String.valueOf(number) + StringResources.getString(R.string.flow_talk_is_warn);
			}else{
				desc = StringResources.getString(R.string.dear_customer) + msg.getSender() 
						+ StringResources.getString(R.string.remind_you_talk_fee_beyond_percent);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
			
		// The title is the same recommend string on every row.
		viewHolder.titleView.setText(StringResources.getString(R.string.recommend));
		
		if(desc != null){
			viewHolder.descView.setText(desc);
		}else{
			viewHolder.descView.setText("");
		}
		
		// A null formatted time is shown as empty text.
		if(time != null){
			viewHolder.timeView.setText(time);
		}else{
			viewHolder.timeView.setText("");
		}
		return convertView;
	}
}
