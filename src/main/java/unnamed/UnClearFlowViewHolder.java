/*
 * Caches one flow row's four text views so UnClearFlowAdapter refills recycled rows without
 * further lookups.
 */
package unnamed;

import android.widget.TextView;

class UnClearFlowViewHolder {
    public TextView titleView;
    public TextView amountView;
    public TextView dateView;
    public TextView statusView;
    
    final UnClearFlowAdapter owner;

    UnClearFlowViewHolder(UnClearFlowAdapter paramUnClearFlowAdapter) {
    	this.owner = paramUnClearFlowAdapter;
	}
}
