/*
 * Caches a recommend row's title, time and description views, its clickable container and the
 * indicator view for reuse by RecommendFlowPackageAdapter.
 */
package unnamed;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

class RecommendViewHolder {
	
final RecommendFlowPackageAdapter owner;
	
	RecommendViewHolder(RecommendFlowPackageAdapter owner) {
		this.owner = owner;
	}

	TextView titleView;
	TextView timeView;
	TextView descView;
	LinearLayout container;
	View indicatorView;
}
