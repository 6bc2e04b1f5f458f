/*
 * Caches a flow detail row's child views so that FlowDetailAdapter looks each one up only once,
 * when the row is inflated. The holder is then reused through the row's tag; the adapter reference
 * is set once at construction.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

class FlowDetailViewHolder {

	final FlowDetailAdapter adapter;

	FlowDetailViewHolder(FlowDetailAdapter adapter) {
		super();
		this.adapter = adapter;
	}

	public TextView usedView;
	public TextView totalView;
	public TextView tagView;
	public TextView lastMonthView;
	public TextView subTagView;
	public ProgressBar progressBar;
	public LinearLayout container;
	public ImageView arrowView;
	public TextView titleView;
}
