/*
 * Caches the child views of one inflated record row so MyLifePaymentRecordAdapter can refill the
 * row when it is recycled; type is set to 0 for record rows.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.TextView;

class MyLifePaymentRecordViewHolder {
	public ImageView icon;
	public TextView titleView;
	public TextView accountView;
	public TextView amountView;
	public TextView dateView;
	public int type;
	final MyLifePaymentRecordAdapter adapter;

	MyLifePaymentRecordViewHolder(MyLifePaymentRecordAdapter adapter) {
		this.adapter = adapter;
	}
}
