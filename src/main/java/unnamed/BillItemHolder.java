/*
 * Caches view lookups for both group and child rows of BillExpandableAdapter; ids absent from the
 * wrapped layout leave their fields null, so group code uses only the group fields and child code
 * only the item fields plus divider.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public class BillItemHolder {
	public ImageView icon;
	public TextView groupNameText;
	public TextView groupFeeText;
	public View divider;
	public TextView itemNameText;
	public TextView itemFeeText;

	final BillExpandableAdapter adapter;

	public BillItemHolder(BillExpandableAdapter adapter, View view){
		this.adapter = adapter;
		
		icon = (ImageView) view.findViewById(R.id.icon);
		groupNameText = (TextView) view.findViewById(R.id.name);
		groupFeeText = (TextView) view.findViewById(R.id.fee);

		itemNameText = (TextView) view.findViewById(R.id.item_name);
		itemFeeText = (TextView) view.findViewById(R.id.item_fee);
		divider = (View) view.findViewById(R.id.divider);
	}
}
