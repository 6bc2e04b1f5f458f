/*
 * Lists records as a time plus an amount in M, reusing a FlowRecordViewHolder through each
 * recycled view's tag. Every row gets the same grey amount colour and no sign.
 */
package unnamed;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jx.cmcc.ict.ibelieve.model.mine.RecordModel;

import java.util.List;

public class FlowRecordAdapter extends BaseAdapter{

	private Activity activity;
	private List<RecordModel> records;
	private int type;
	
	public FlowRecordAdapter(Activity activity,List<RecordModel> records,int type){
		this.activity = activity;
		this.records = records;
		this.type = type;
	}
	
	@Override
	public int getCount() {
		// A null list counts as zero rows.
		return records != null ? records.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return records != null ? records.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		FlowRecordViewHolder viewHolder = null;

		// Only a recycled LinearLayout is reused; otherwise item_flow_record is inflated with a
		// new holder.
		if (convertView == null || !(convertView instanceof LinearLayout)) {
			convertView = View.inflate(activity,R.layout.item_flow_record,null);
			viewHolder = new FlowRecordViewHolder(this);
			viewHolder.timeView = (TextView) convertView.findViewById(R.id.record_time);
			viewHolder.countView = (TextView) convertView.findViewById(R.id.record_flow);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (FlowRecordViewHolder)convertView.getTag();
		}
		
		PreferenceStore ps = new PreferenceStore(activity);
		ps.getTelephone();
		
		// Example: count 20 shows as "20M". The grey colour is applied again on each bind.
		viewHolder.countView.setText(records.get(position).count + "M");
		viewHolder.countView.setTextColor(activity.getResources().getColor(R.color.commen_text_hui));
		
		viewHolder.timeView.setText(records.get(position).createTime);
		return convertView;
	}
}
