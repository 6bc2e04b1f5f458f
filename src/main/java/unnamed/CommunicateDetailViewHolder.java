/*
 * Holds the six views of one communicate_subitem row so CommunicateDetailAdapter can rebind them
 * without repeated lookups; the adapter fills the fields after construction.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.TextView;

class CommunicateDetailViewHolder {

	public TextView costText;
	public ImageView icon;
	public TextView startTimeText;
	public TextView targetText;
	public TextView timeText;
	public TextView typeText;
	
	final CommunicateDetailAdapter adapter;
	
	CommunicateDetailViewHolder(CommunicateDetailAdapter communicatedetailadapter) {
		adapter = communicatedetailadapter;
	}
}
