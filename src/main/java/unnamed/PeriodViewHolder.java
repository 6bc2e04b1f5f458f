/*
 * Holds the views of one period row so PayDetailAdapter can rebind a recycled row without looking
 * its views up again.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.TextView;

class PeriodViewHolder {
	public TextView name;
	public TextView date;
	public ImageView icon;
	public TextView topLine;
	public TextView bottomLine;
	final PayDetailAdapter adapter;
	
	PeriodViewHolder(final PayDetailAdapter adapter) {
		this.adapter = adapter;
	}
}
