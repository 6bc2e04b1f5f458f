/*
 * Caches a package row's child views so that TaocanDetailAdapter finds them only once, when the
 * row is inflated. The holder is reused through the row's tag.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

class TaocanDetailViewHolder {

	final TaocanDetailAdapter adapter;

	TaocanDetailViewHolder(TaocanDetailAdapter adapter) {
		super();
		this.adapter = adapter;
	}

	public TextView usedView;
	public TextView totalView;
	public TextView tagView;
	public ProgressBar progressBar;
	public LinearLayout container;
	public ImageView arrowView;
	public TextView titleView;
}
