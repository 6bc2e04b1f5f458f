/*
 * Caches a detail row's views so AccountDetailAdapter fills a recycled row without calling
 * findViewById again.
 */
package unnamed;

import android.widget.LinearLayout;
import android.widget.TextView;

class AccountDetailViewHolder {
	public TextView titleView;
	public TextView amountView;
	public TextView timeView;
	public TextView descView;
	public LinearLayout container;
	final AccountDetailAdapter owner;

	AccountDetailViewHolder(AccountDetailAdapter paramAccountDetailAdapter) {
		this.owner = paramAccountDetailAdapter;
	}
}
