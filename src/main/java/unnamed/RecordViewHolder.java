/*
 * Holds the three text views of one record row; they are filled once at inflate and read back from
 * the row's tag.
 */
package unnamed;

import android.widget.TextView;

class RecordViewHolder {
	final RecordListAdapter2 adapter;
	public TextView indexText;
	public TextView amountText;
	public TextView dateText;

	RecordViewHolder(RecordListAdapter2 adapter) {
		this.adapter = adapter;
	}
}
