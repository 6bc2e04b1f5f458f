/*
 * Holds the time, count, name and content views of one task award row.
 */
package unnamed;

import android.widget.TextView;

class TaskAwardViewHolder2 {
	final TaskAwardRecordAdapter2 owner;
	TaskAwardViewHolder2(TaskAwardRecordAdapter2 owner) {
		this.owner = owner;
	}
	public TextView timeView;
	public TextView countView;
	public TextView nameView;
	public TextView contentView;
}
