/*
 * Lists ShakeMerchant entries as rows inflated from item_merchant, reusing a row and its
 * MerchantViewHolder when the list hands back a LinearLayout. Each getView writes name, distance,
 * address, phone and boonInfo into the row, loads the merchant logo through ImageLoader2 or clears
 * it when the logo string is empty, and attaches a MerchantClickListener2 for that position. The
 * activity and merchants fields are package-visible because that listener reads them to open the
 * merchant page.
 */
package unnamed;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jx.cmcc.ict.ibelieve.R;
import com.jx.cmcc.ict.ibelieve.model.preferential.ShakeMerchant;

import java.util.List;

public class ShakeMerchantAdapter extends BaseAdapter {

	Activity activity;
	List<ShakeMerchant> merchants;

	public ShakeMerchantAdapter(Activity context, List<ShakeMerchant> merchants) {
		this.activity = context;
		this.merchants = merchants;
	}

	@Override
	public int getCount() {
		return merchants.size();
	}

	@Override
	public Object getItem(int position) {
		return merchants.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		MerchantViewHolder holder;
		// A missing view, or one that is not a LinearLayout, gets a fresh row; a reused
		// LinearLayout is expected to carry the holder stored by setTag below.
		if ((convertView == null || !(convertView instanceof LinearLayout))) {
			convertView = View.inflate(activity, R.layout.item_merchant, null);
			holder = new MerchantViewHolder(this);
			holder.shopName = (TextView) convertView
					.findViewById(R.id.merchant_name);
			holder.distance = (TextView) convertView
					.findViewById(R.id.merchant_distance);
			holder.address = (TextView) convertView
					.findViewById(R.id.merchant_address);
			holder.distance = (TextView) convertView
					.findViewById(R.id.merchant_distance);
			holder.phone = (TextView) convertView
					.findViewById(R.id.merchant_phone);
			holder.benefit = (TextView) convertView
					.findViewById(R.id.merchant_benefit);
			holder.logo = (ImageView) convertView
					.findViewById(R.id.merchant_logo);
			holder.badge = (ImageView) convertView
					.findViewById(R.id.merchant_badge);
			holder.clickArea = (LinearLayout) convertView
					.findViewById(R.id.click_area);
			convertView.setTag(holder);
		} else {
			holder = (MerchantViewHolder) convertView.getTag();
		}
		holder.shopName.setText(merchants.get(position).shopName);
		holder.distance.setText(merchants.get(position).shopDistance);
		holder.address.setText(merchants.get(position).shopAddress);
		holder.phone.setText(merchants.get(position).shopPhone);
		holder.benefit.setText(merchants.get(position).boonInfo);
		// Only an exact empty string counts as no logo; a null logo is passed on to the loader.
		if (!"".equals(merchants.get(position).merchantLogo)) {
			ImageLoader2.with(activity).load(merchants.get(position).merchantLogo)
					.placeholder(R.drawable.default_loading_bg)
					.error(R.drawable.default_loading_bg).into(holder.logo);
		} else {
			// On a reused row a load started for the earlier merchant could still finish and show
			// its logo, so the request is cancelled and the old drawable cleared.
			ImageLoader2.with(activity).cancelRequest(holder.logo);
			holder.logo.setImageDrawable(null);
		}
		// A new listener is set on every bind so a reused row opens the merchant now at this
		// position.
		holder.clickArea.setOnClickListener(new MerchantClickListener2(this,position));
		return convertView;
	}
}
