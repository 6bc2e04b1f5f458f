/*
 * Caches a transfer row's two text views so TransferListAdapter skips the lookups on recycled
 * rows.
 */
package unnamed;

import android.widget.TextView;

class TransferViewHolder {
	public TextView titleView; // 转账时间
	public TextView amountView; // 转账金额

	final TransferListAdapter owner;
	TransferViewHolder(TransferListAdapter paramTransferListAdapter) {
		this.owner = paramTransferListAdapter;
	}
}
