/*
 * Lists task award records, with each row showing time, name, content and count taken straight
 * from the bean. New rows inflate item_task_award_2 and keep a TaskAwardViewHolder2 as their tag;
 * recycled LinearLayout rows reuse that holder and only their texts are replaced.
 */
package unnamed;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jx.cmcc.ict.ibelieve.model.mine.TaskAwardRecordBean;

import java.util.List;

public class TaskAwardRecordAdapter2 extends BaseAdapter{
	
	private Activity activity;
	private List<TaskAwardRecordBean> awards;
	
	public TaskAwardRecordAdapter2(Activity activity,List<TaskAwardRecordBean> awards){
		this.activity = activity;
		this.awards = awards;
	}
	
	@Override
	public int getCount() {
		// A null list means no rows.
		return awards != null ? awards.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return awards != null ? awards.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TaskAwardViewHolder2 viewHolder = null;

		// Only a recycled LinearLayout is reused; anything else is inflated fresh with a new
		// holder.
		if (convertView == null || !(convertView instanceof LinearLayout)) {
			convertView = View.inflate(activity,R.layout.item_task_award_2,null);
			viewHolder = new TaskAwardViewHolder2(this); 
			viewHolder.timeView = (TextView) convertView.findViewById(R.id.lb_time);
			viewHolder.countView = (TextView) convertView.findViewById(R.id.award_count);
			viewHolder.nameView = (TextView) convertView.findViewById(R.id.award_name);
			viewHolder.contentView = (TextView) convertView.findViewById(R.id.award_content);
			
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (TaskAwardViewHolder2)convertView.getTag();
		}
		// All four texts are set on every bind, so nothing from a recycled row's previous record
		// remains.
		viewHolder.timeView.setText(awards.get(position).time);
		viewHolder.nameView.setText(awards.get(position).name);
		viewHolder.contentView.setText(awards.get(position).content);
		viewHolder.countView.setText(awards.get(position).count);
		return convertView;
	}
}
