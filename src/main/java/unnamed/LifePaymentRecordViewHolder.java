/*
 * Caches the child views of one inflated record row so LifePaymentRecordAdapter can refill the row
 * when it is recycled; type is set to 0 for record rows.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.TextView;

class LifePaymentRecordViewHolder {
	public ImageView icon;
	public TextView titleView;
	public TextView accountView;
	public TextView amountView;
	public TextView dateView;
	public int type;
	final LifePaymentRecordAdapter adapter;

	LifePaymentRecordViewHolder(LifePaymentRecordAdapter adapter) {
		this.adapter = adapter;
	}
}
