/*
 * Caches one item_merchant row's views for ShakeMerchantAdapter, which stores it as the row's tag
 * and reads it back on reuse.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

class MerchantViewHolder {

	final	ShakeMerchantAdapter	adapter;

	MerchantViewHolder(final ShakeMerchantAdapter adapter) {
		this.adapter=adapter;
	}

	TextView shopName;
	TextView distance;
	TextView address;
	TextView phone;
	ImageView logo;
	ImageView badge;
	TextView benefit;
	LinearLayout clickArea;
}
