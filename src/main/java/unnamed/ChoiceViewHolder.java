/*
 * Holds the label and row views that ChoiceListAdapter.getView looks up and colours for one row.
 */
package unnamed;

import android.widget.LinearLayout;
import android.widget.TextView;

class ChoiceViewHolder {

	final	ChoiceListAdapter	adapter;

	ChoiceViewHolder(final ChoiceListAdapter adapter) {
		this.adapter=adapter;
	}

	public TextView label;
	public LinearLayout row;
}
