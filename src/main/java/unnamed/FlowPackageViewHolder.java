/*
 * Keeps the buy button, logo and name views of a flow_package_subitem row, filled by
 * FlowPackageAdapter when the row is first inflated.
 */
package unnamed;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

class FlowPackageViewHolder {
	public Button buyButton;
	public ImageView icon;
	public TextView nameText;
	
	final FlowPackageAdapter adapter;
	
	FlowPackageViewHolder(FlowPackageAdapter flowpackageadapter) {
		adapter = flowpackageadapter;
	}
}
