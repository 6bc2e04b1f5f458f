/*
 * Binds task award records to list rows showing time, award source name, award content and value.
 * setData swaps the list without refreshing, while add appends to it in place and refreshes.
 */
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

public class TaskAwardRecordListAdapter extends BaseAdapter
{

    private List<TaskAwardRecordBean> records;

    private Activity activity;

    public TaskAwardRecordListAdapter(Activity activity, List<TaskAwardRecordBean> data)
    {
        this.activity = activity;
        this.records = data;
    }

    public void setData(List<TaskAwardRecordBean> data)
    {
        // Swaps the list without refreshing; call notifyDataSetChanged afterwards.
        this.records = data;
    }

    @Override
    public int getCount() {

        // A null list yields zero rows, so getView never reads it; add assumes a non-null list.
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

        TaskAwardRecordHolder holder = null;

        // Only a recycled LinearLayout is reused; any other view leads to a fresh inflate and new
        // holder lookups.
        if (convertView == null || !(convertView instanceof LinearLayout)) {
            convertView = View.inflate(activity, R.layout.item_task_award_record, null);
            holder = new TaskAwardRecordHolder();
            holder.time = (TextView) convertView.findViewById(R.id.tv_time);
            holder.awardValue = (TextView)convertView.findViewById(R.id.tv_award_value);
            holder.awardSource = (TextView)convertView.findViewById(R.id.tv_award_source);
            holder.awardType = ((TextView)convertView.findViewById(R.id.tv_award_type));

            convertView.setTag(holder);
        } else {
            holder = (TaskAwardRecordHolder)convertView.getTag();
        }

        // The first five characters of time are cut off before display; a shorter string throws.
        String time = records.get(position).time.substring(5, records.get(position).time.length());

        holder.time.setText(time);
        holder.awardSource.setText(records.get(position).name);
        holder.awardType.setText(records.get(position).content);
        holder.awardValue.setText(records.get(position).count);

        return convertView;
    }

    /**
     * Appends to the current list in place and refreshes once after the loop.
     */
    public void add(List<TaskAwardRecordBean> addRecords)
    {
        for (TaskAwardRecordBean record : addRecords)
        {
            records.add(record);
        }

        notifyDataSetChanged();
    }

    class TaskAwardRecordHolder {
        public TextView time;
        public TextView awardSource;
        public TextView awardType;
        public TextView awardValue;
    }
}
