/*
 * Caches one prize row's four text views for PayRecordAdapter, stored as the row's tag.
 */
package unnamed;

import android.widget.TextView;

class PrizeViewHolder2 {
	public TextView name;
	public TextView date;
	public TextView amount;
	public TextView status;
	final PayRecordAdapter adapter;
	
	PrizeViewHolder2(final PayRecordAdapter adapter) {
		this.adapter = adapter;
	}
}
