/*
 * Caches one flow-juan row's text views, success and failure layouts, background and status icon,
 * so FlowJuanAdapter and bindItemState can restyle them without new lookups.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

class FlowJuanViewHolder {
	final FlowJuanAdapter owner;
	FlowJuanViewHolder(FlowJuanAdapter owner) {
		this.owner = owner;
	}
	TextView nameView;
	TextView sourceView;
	TextView startTimeView;
	TextView endTimeView;
	TextView countView;
	LinearLayout successLayout;
	LinearLayout failedLayout;
	RelativeLayout background;
	ImageView statusIcon;
}
