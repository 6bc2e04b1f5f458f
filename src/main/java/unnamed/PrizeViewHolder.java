/*
 * Holds the four text views of one prize row so PaymentPrizeAdapter looks them up once per
 * inflate.
 */
package unnamed;

import android.widget.TextView;

class PrizeViewHolder
{
	final PaymentPrizeAdapter adapter;
	public TextView titleView;
	public TextView subtitleView;
	public TextView valueView;
	public TextView noteView;
	
	PrizeViewHolder(PaymentPrizeAdapter pAdapter)
	{
		adapter = pAdapter;
	}
}
