package unnamed;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jx.cmcc.ict.ibelieve.model.mine.TaskAwardRecordBean;

import java.util.List;

public class TaskAwardRecordAdapter3 extends BaseAdapter {
    
    private Activity activity = null;
    private List<TaskAwardRecordBean> awards = null;
    
    public TaskAwardRecordAdapter3(Activity activity, List<TaskAwardRecordBean> awards) {
        this.activity = activity;
        this.awards = awards;
    }
    
    /**
     * A null list shows as an empty list instead of failing.
     */
    public int getCount() {
        if (awards != null)
            return awards.size();
        return 0;
    }

    public Object getItem(int position) {
        if (awards != null)
            return awards.get(position);
        return null;
    }

    public long getItemId(int position) {
        return position;
    }
    public View getView(int position, View convertView, ViewGroup parent) {
        View tempView = convertView;
        TaskAwardViewHolder3 holder;
        // Only a LinearLayout is reused; any other recycled view is replaced by a fresh inflate
        // that carries a new holder.
        if (tempView == null || tempView instanceof LinearLayout == false) {
            tempView = View.inflate(activity, R.layout.task_award_listview_item3, null);
            holder = new TaskAwardViewHolder3(this);
            holder.timeView = (TextView) tempView.findViewById(R.id.tv_award_time);
            holder.countView = (TextView) tempView.findViewById(R.id.tv_content);
            holder.nameView = (TextView) tempView.findViewById(R.id.tv_name);
            holder.contentView = (TextView) tempView.findViewById(R.id.tv_award_detail);
            
            tempView.setTag(holder);
        }

        // 获得对象
        holder = (TaskAwardViewHolder3) tempView.getTag();
        // Drops the first five characters of time; a string shorter than five throws
        // StringIndexOutOfBoundsException.
        holder.timeView.setText(awards.get(position).time.substring(5,awards.get(position).time.length()));
        holder.nameView.setText(awards.get(position).name);
        holder.contentView.setText(awards.get(position).content);
        holder.countView.setText(awards.get(position).count);
        return tempView;
    }

}
