/*
 * Binds a list of TaskBean rows through a BaseAdapter. Each row shows an image, a name, guide text
 * and an award count above a second section with three tappable layouts. getView inflates
 * item_task, or reuses a recycled LinearLayout row through its TaskHolder tag. Only on reuse does
 * it open or close the second section of the row at selectedItem, closing it on every other row.
 * setSelectedItem and setData only store values, while add appends and notifies by itself. Taps on
 * the three layouts go to ServiceClickListener, which opens the fee-payment screen with a water,
 * electricity or gas type.
 */
package com.jx.cmcc.ict.ibelieve.adapter.mine;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jx.cmcc.ict.ibelieve.R;
import com.jx.cmcc.ict.ibelieve.activity.life.ServiceWaterElectronicGasActivity;
import com.jx.cmcc.ict.ibelieve.model.mine.TaskBean;
import com.jx.cmcc.ict.ibelieve.util.StringUtils;
import com.squareup.picasso.Picasso;

import java.util.List;

//我的积分首页金币任务适配器
public class TaskExpandableAdapter extends BaseAdapter{

	private Context context;
	private List<TaskBean> tasks;
    /**
     * Position whose row has its second section toggled each time that recycled row is bound
     * again; as an int field it starts at 0.
     */
    private int selectedItem;

	/**
	 * Keeps the caller's list reference as given, so add later appends into that same list.
	 */
	public TaskExpandableAdapter(Context context, List<TaskBean> task) {
		this.context = context;
		tasks = task;
	}
    /**
     * Only swaps the list reference and does not call notifyDataSetChanged, so the caller has to
     * trigger a redraw for the new data to show.
     */
    public void setData(List<TaskBean> data){
        tasks = data;
    }

	public int getCount() {
		return tasks.size();
	}

	public Object getItem(int position) {
		return tasks.get(position);
	}

	/**
	 * The id is the position itself, so ids are not stable when rows are added or reordered.
	 */
	public long getItemId(int position) {
		return position;
	}


    public int getSelectedItem() {
        return selectedItem;
    }

    public void setSelectedItem(int selectedItem) {
        this.selectedItem = selectedItem;
    }

	public View getView(int position, View convertView, ViewGroup parent) {

        TaskHolder holder;
        // A recycled view is reused only when it is a LinearLayout, so the tag read in the else
        // branch is expected to be a TaskHolder; a freshly inflated row keeps the layout's own
        // visibility and skips the toggle below.
        if (convertView == null || !(convertView instanceof LinearLayout)) {
            convertView = View.inflate(context, R.layout.item_task, null);
            holder = new TaskHolder();
            holder.imageView = (ImageView) convertView.findViewById(R.id.task_image);
            holder.nameView = (TextView) convertView.findViewById(R.id.task_name);
            holder.guideView = (TextView) convertView.findViewById(R.id.task_guide);
            holder.awardCountView = (TextView) convertView.findViewById(R.id.task_award_count);
            holder.secondItemLayout = (LinearLayout) convertView.findViewById(R.id.secondItemLayout);
            holder.jsfLayout = (LinearLayout) convertView.findViewById(R.id.jsfLayout);
            holder.jdfLayout = (LinearLayout) convertView.findViewById(R.id.jdfLayout);
            holder.jmqfLayout= (LinearLayout) convertView.findViewById(R.id.jmqfLayout);
            holder.lineView = convertView.findViewById(R.id.lineview);
            convertView.setTag(holder);
        } else {
            holder = (TaskHolder) convertView.getTag();
            // Each bind of the selected row flips its state. If the section was visible, both
            // section and line are hidden. Otherwise the line is shown and the section stays
            // visible only for type "01". For example, a selected row of type "02" ends with the
            // line shown and the section hidden.
            if (selectedItem == position) {
                if(holder.secondItemLayout.getVisibility() == View.VISIBLE){
                    holder.secondItemLayout.setVisibility(View.GONE);
                    holder.lineView.setVisibility(View.GONE);
                }else{
                    holder.secondItemLayout.setVisibility(View.VISIBLE);
                    holder.lineView.setVisibility(View.VISIBLE);
                    if(!"01".equals(tasks.get(position).type)){
                        holder.secondItemLayout.setVisibility(View.GONE);
                    }else{
                        holder.secondItemLayout.setVisibility(View.VISIBLE);

                    }

                }       
            } else {
                // Rows other than selectedItem are always collapsed, so a recycled row never
                // carries over an open section from another position.
                holder.secondItemLayout.setVisibility(View.GONE);
                holder.lineView.setVisibility(View.GONE);
            }
        }
        // Loads only a non-empty, non-null URL, with the default icon while loading or on error;
        // with no URL the ImageView keeps whatever the recycled row last showed.
        if(!"".equals(tasks.get(position).imgUrl) && null != tasks.get(position).imgUrl){
            Picasso.with(context).
                    load(tasks.get(position).imgUrl).
                    placeholder(R.drawable.icon_photo_default).
                    error(R.drawable.icon_photo_default).
                    into(holder.imageView);
        }
        holder.nameView.setText(tasks.get(position).name);
        // Falls back to rule only when content is exactly the empty string; a null content is
        // passed to setText as is.
        if("".equals(tasks.get(position).content)){
            holder.guideView.setText(tasks.get(position).rule);
        }else{
            holder.guideView.setText(tasks.get(position).content);
        }

        holder.awardCountView.setText(tasks.get(position).count);
        // A new listener is set on each bind; all three layouts share the same listener class,
        // which tells them apart by view id.
        holder.jsfLayout.setOnClickListener(new ServiceClickListener());
        holder.jdfLayout.setOnClickListener(new ServiceClickListener());
        holder.jmqfLayout.setOnClickListener(new ServiceClickListener());
        return convertView;
	}

    /**
     * Maps the tapped layout's id to a fee type and starts ServiceWaterElectronicGasActivity with
     * a localized title, that type and search_type 1; any other id does nothing.
     */
    class ServiceClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {

            Bundle bundle = new Bundle();
            switch(v.getId()){
                case R.id.jsfLayout:
                    bundle.putString("title", StringUtils.getString(R.string.pay_water_fee));
                    bundle.putString("type", "water");
                    bundle.putInt("search_type",1);
                    context.startActivity(new Intent().setClass(context, ServiceWaterElectronicGasActivity.class).putExtras(bundle));
                    break;
                case R.id.jdfLayout:
                    bundle.putString("title",StringUtils.getString(R.string.pay_eletricity_fee));
                    bundle.putString("type", "electronic");
                    bundle.putInt("search_type",1);
                    context.startActivity(new Intent().setClass(context, ServiceWaterElectronicGasActivity.class).putExtras(bundle));
                    break;
                case R.id.jmqfLayout:
                    bundle.putString("title",StringUtils.getString(R.string.pay_gas_fee));
                    bundle.putString("type", "gas");
                    bundle.putInt("search_type",1);
                    context.startActivity(new Intent().setClass(context, ServiceWaterElectronicGasActivity.class).putExtras(bundle));
                    break;

            }
        }
    }



    /**
     * Caches the row's child views in the row's tag so rebinding avoids repeated findViewById
     * lookups.
     */
    class TaskHolder {
        public ImageView imageView;
        public TextView nameView;
        public TextView guideView;
        public TextView awardCountView;
        public View lineView;
        public LinearLayout secondItemLayout;
        public LinearLayout jsfLayout,jdfLayout,jmqfLayout;
    }

    /**
     * Appends every task in order and notifies once at the end; a null argument throws before
     * anything is added.
     */
    public void add(List<TaskBean> tb) {
        for (TaskBean task: tb) {
            tasks.add(task);
        }
        notifyDataSetChanged();
    }
}
