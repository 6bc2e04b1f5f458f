/*
 * Caches the views of one item_merchant row so that MerchantNewAdapter finds them once per
 * inflated row and rebinds them when the row is reused.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

class MerchantNewViewHolder {

	final	MerchantNewAdapter	adapter;

	MerchantNewViewHolder(final MerchantNewAdapter adapter) {
		this.adapter=adapter;
	}

	TextView shopName;
	TextView distance;
	TextView address;
	TextView phone;
	ImageView logo;
	ImageView badge;
	TextView discountView;
	TextView wipedView;
	LinearLayout discountContainer;
	LinearLayout wipedContainer;
	LinearLayout clickArea;
}
