/*
 * Lists TaskBean entries as rows from item_tasks, each with an expandable area holding three
 * actions that get a TaskClickListener. setSelectedPosition marks a row, but the expand area is
 * only changed when getView receives a reused row: on that path the selected row flips between
 * shown and hidden and every other row is hidden. A freshly inflated row keeps the visibility its
 * layout gives it.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jx.cmcc.ict.ibelieve.R;
import com.jx.cmcc.ict.ibelieve.model.mine.TaskBean;

import java.util.List;

public class TaskListAdapter extends BaseAdapter {

	Context context;
	private List<TaskBean> tasks;

	public TaskListAdapter(Context context, List<TaskBean> tasks) {
		this.context = context;
		this.tasks = tasks;
	}

	@Override
	public int getCount() {
		return tasks.size();
	}

	@Override
	public Object getItem(int position) {
		return tasks.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Defaults to 0, so the first row counts as selected until setSelectedPosition is called.
	 */
	private int selectedPosition;

	// 选中某一个具体的对象
	public void setSelectedPosition(int position) {
		selectedPosition = position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TaskViewHolder holder;
		if ((convertView == null || !(convertView instanceof LinearLayout))) {
			convertView = View.inflate(context, R.layout.item_tasks, null);
			holder = new TaskViewHolder(this);
			holder.icon = (ImageView) convertView.findViewById(R.id.tasks_icon);
			holder.title = (TextView) convertView
					.findViewById(R.id.tasks_title);
			holder.content = (TextView) convertView
					.findViewById(R.id.tasks_content);
			holder.count = (TextView) convertView.findViewById(R.id.tasks_count);
			holder.expandRow = (LinearLayout) convertView
					.findViewById(R.id.row_expand);
			holder.firstAction = (LinearLayout) convertView
					.findViewById(R.id.ll_task_one);
			holder.secondAction = (LinearLayout) convertView
					.findViewById(R.id.ll_task_two);
			holder.thirdAction = (LinearLayout) convertView
					.findViewById(R.id.ll_task_three);
			holder.divider = convertView.findViewById(R.id.view_item_tasks);
			convertView.setTag(holder);
		} else {
			holder = (TaskViewHolder) convertView.getTag();
			// The toggle reads the row's current visibility, so each rebind of the selected
			// position flips it once more.
			if (selectedPosition == position) {
				if (holder.expandRow.getVisibility() == View.VISIBLE) {
					holder.expandRow.setVisibility(View.GONE);
					holder.divider.setVisibility(View.GONE);
				} else {
					holder.expandRow.setVisibility(View.VISIBLE);
					holder.divider.setVisibility(View.VISIBLE);
					// Only tasks of type "01" end up with the action row shown; the divider is
					// still made visible for other types.
					if(!"01".equals(tasks.get(position).type)){
						holder.expandRow.setVisibility(View.GONE);
					}else{
						holder.expandRow.setVisibility(View.VISIBLE);
					}
				}
			} else {
				holder.expandRow.setVisibility(View.GONE);
			}

		}
		// A null imgUrl passes the first test because "".equals(null) is false, and is then
		// stopped by the null check.
		if(!"".equals(tasks.get(position).imgUrl)&& tasks.get(position).imgUrl!=null){
			ImageLoader2.with(context).load(tasks.get(position).imgUrl).placeholder(R.drawable.ic_preferential_loadingmini)
			.error(R.drawable.ic_preferential_loadingmini).into(holder.icon);
		}
		
		holder.title.setText(tasks.get(position).name);
		// An empty content falls back to rule; a null content is not equal to "" and is passed to
		// setText.
		if("".equals(tasks.get(position).content)){
			holder.content.setText(tasks.get(position).rule);
		}else{
			holder.content.setText(tasks.get(position).content);
		}
		

		holder.count.setText(tasks.get(position).count);
		// A listener is created for each action on every bind; it only needs the adapter's
		// context, and the view id tells it which service to open.
		holder.firstAction.setOnClickListener(new TaskClickListener(this));
		holder.secondAction.setOnClickListener(new TaskClickListener(this));
		holder.thirdAction.setOnClickListener(new TaskClickListener(this));
		return convertView;
	}
}
