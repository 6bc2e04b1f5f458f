/*
 * Holds the time and amount text views of one FlowRecordAdapter row for reuse.
 */
package unnamed;

import android.widget.TextView;

class FlowRecordViewHolder {
	
	final FlowRecordAdapter owner;
	
	FlowRecordViewHolder(FlowRecordAdapter owner) {
		this.owner = owner;
	}
	
	// 时间TimeView
	public TextView timeView;

	// 流量CountView
	public TextView countView;
}
