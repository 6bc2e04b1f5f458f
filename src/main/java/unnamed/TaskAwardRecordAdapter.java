/*
 * Lists task award records with time, name, content and count per row, in list order. Rows are
 * recycled when the old view is a LinearLayout, with a TaskAwardViewHolder kept in its tag; other
 * views are replaced by a fresh inflation of task_award_subitem.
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

public class TaskAwardRecordAdapter extends BaseAdapter {
	private List<TaskAwardRecordBean> records;
	private Activity activity;

	public TaskAwardRecordAdapter(Activity taskAwardActivity,
			List<TaskAwardRecordBean> list) {
		records = list;
		activity = taskAwardActivity;
	}

	@Override
	public int getCount() {
		return records.size();
	}

	@Override
	public Object getItem(int position) {
		return records.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The list position serves as the row id.
		return position;
	}

	@Override
	public View getView(int i, View view, ViewGroup viewgroup) {
		TaskAwardViewHolder taskAwardViewHolder = null;
		if (view == null || !(view instanceof LinearLayout)) {
			view = View.inflate(activity, R.layout.task_award_subitem, null);
			taskAwardViewHolder = new TaskAwardViewHolder(this);

			taskAwardViewHolder.timeText = (TextView) view
					.findViewById(R.id.description_text);
			taskAwardViewHolder.countText = (TextView) view
					.findViewById(R.id.award_count_text);
			taskAwardViewHolder.nameText = (TextView) view
					.findViewById(R.id.award_name_text);
			taskAwardViewHolder.contentText = (TextView) view
					.findViewById(R.id.description);
			view.setTag(taskAwardViewHolder);
		} else {
			taskAwardViewHolder = (TaskAwardViewHolder) view.getTag();
		}
		// All four texts are set on every bind, so a recycled row never keeps values from the
		// record it showed before.
		taskAwardViewHolder.timeText.setText(records.get(i).time);
		taskAwardViewHolder.nameText.setText(records.get(i).name);
		taskAwardViewHolder.contentText.setText(records.get(i).content);
		taskAwardViewHolder.countText.setText(records.get(i).count);

		return view;
	}
}
