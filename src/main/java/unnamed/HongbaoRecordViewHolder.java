/*
 * Holds the date and taker text views of one HongbaoRecordAdapter row, so they are looked up once
 * per inflated view.
 */
package unnamed;

import android.widget.TextView;

class HongbaoRecordViewHolder {
	
	final HongbaoRecordAdapter owner;
	
	HongbaoRecordViewHolder(HongbaoRecordAdapter owner) {
		this.owner = owner;
	}
	
	// 日期
	public TextView dateView;

	// 领取者
	public TextView takerView;
}
