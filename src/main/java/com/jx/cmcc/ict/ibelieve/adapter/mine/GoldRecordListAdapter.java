/*
 * Lists gold records as rows with a creation time and an amount shown in orange. The record list
 * is shared with the caller. setData swaps the reference without refreshing, and add appends into
 * the current list and refreshes. getCount and getItem treat a null list as empty. Rows are
 * recycled through a holder kept in the view tag.
 */
package com.jx.cmcc.ict.ibelieve.adapter.mine;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jx.cmcc.ict.ibelieve.R;
import com.jx.cmcc.ict.ibelieve.global.SharePreferenceUtil;
import com.jx.cmcc.ict.ibelieve.model.mine.RecordModel;

import java.util.List;

public class GoldRecordListAdapter extends BaseAdapter {
    private Activity activity;
    private List<RecordModel> records;
    /**
     * Stored by the constructor; getView does not read it.
     */
    private int flag;
    public GoldRecordListAdapter(Activity activity, List<RecordModel> data, int flag) {
        this.activity = activity;
        this.records = data;
        this.flag = flag;
    }
    
    public void setData(List<RecordModel> data) {
        this.records = data;
    }

    @Override
    public int getCount() {
        // A null list reports zero rows, so getView is never asked to bind one.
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        GoldRecordViewHolder holder;
        // Only a LinearLayout convertView is reused; null or any other view type gets a fresh row
        // and a new holder.
        if (convertView == null || !(convertView instanceof LinearLayout)) {
            convertView = View.inflate(activity, R.layout.item_gold_record, null);
            holder = new GoldRecordViewHolder();
            holder.createTime = (TextView) convertView.findViewById(R.id.tv_createTime);
            holder.count = (TextView) convertView.findViewById(R.id.tv_count);
            convertView.setTag(holder);
        } else {
            holder = (GoldRecordViewHolder) convertView.getTag();
        }
        
        new SharePreferenceUtil(activity).getTelephone();
        
        // The count is shown with "M" appended, and the orange colour is set on every bind, so a
        // recycled row never keeps another colour.
        holder.count.setText(records.get(position).count + "M");
        holder.count.setTextColor(activity.getResources().getColor(R.color.text_color_orange));
        
        holder.createTime.setText(records.get(position).createTime);
        return convertView;
    }

    /**
     * Appends in order to the list held now, so that list must be mutable and non-null, then
     * notifies the view.
     */
    public void add(List<RecordModel>  addRecords) {
        for (RecordModel hm : addRecords) {
            records.add(hm);
        }
        notifyDataSetChanged();
    }

    class GoldRecordViewHolder {
        public TextView createTime;
        public TextView count;
    }
}
