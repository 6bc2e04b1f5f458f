/*
 * Keeps the four text views of a task_award_subitem row so TaskAwardRecordAdapter can rebind them
 * after recycling.
 */
package unnamed;

import android.widget.TextView;

class TaskAwardViewHolder {
	public TextView contentText;
	public TextView countText;
	public TextView nameText;
	public TextView timeText;
	final TaskAwardRecordAdapter adapter;

	TaskAwardViewHolder(TaskAwardRecordAdapter taskawardrecordadapter) {
		adapter = taskawardrecordadapter;
	}
}
