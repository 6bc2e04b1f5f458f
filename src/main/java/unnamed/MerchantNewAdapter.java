/*
 * Lists ShakeMerchantNew entries as rows inflated from item_merchant, reusing a row and its
 * MerchantNewViewHolder when the list hands back a LinearLayout. Each getView fills the text views
 * from the merchant at that position, starts a logo load through ImageLoader2 and hides the
 * discount and wiped sections for merchants flagged "0". It also attaches a
 * MerchantNewClickListener for that position. The activity and merchants fields are
 * package-visible because that listener reads them to open the merchant page.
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
import com.jx.cmcc.ict.ibelieve.model.preferential.ShakeMerchantNew;

import java.util.List;

public class MerchantNewAdapter extends BaseAdapter {

	Activity activity;
	List<ShakeMerchantNew> merchants;

	public MerchantNewAdapter(Activity context, List<ShakeMerchantNew> merchants) {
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

		MerchantNewViewHolder holder;
		// A missing view, or one that is not a LinearLayout, gets a fresh row; a reused
		// LinearLayout is expected to carry the holder stored by setTag below.
		if ((convertView == null || !(convertView instanceof LinearLayout))) {
			convertView = View.inflate(activity, R.layout.item_merchant, null);
			holder = new MerchantNewViewHolder(this);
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
			holder.discountView = (TextView) convertView
					.findViewById(R.id.merchant_discount);
			holder.wipedView = (TextView) convertView
					.findViewById(R.id.merchant_wiped);
			holder.logo = (ImageView) convertView
					.findViewById(R.id.merchant_logo);
			holder.badge = (ImageView) convertView
					.findViewById(R.id.merchant_badge);
			holder.clickArea = (LinearLayout) convertView
					.findViewById(R.id.click_area);
			holder.discountContainer = (LinearLayout) convertView
					.findViewById(R.id.merchant_benefit_container);
			holder.wipedContainer = (LinearLayout) convertView
					.findViewById(R.id.merchant_wiped_container);
			convertView.setTag(holder);
		} else {
			holder = (MerchantNewViewHolder) convertView.getTag();
		}
		holder.shopName.setText(merchants.get(position).shopName);
		holder.distance.setText(merchants.get(position).shopDistance);
		holder.address.setText(merchants.get(position).shopAddress);
		holder.phone.setText(merchants.get(position).shopPhone);
		holder.discountView.setText(merchants.get(position).discountDesc);
		holder.wipedView.setText(merchants.get(position).wipedDesc);
		// An empty logo string skips the image load; a null logo is not equal to "" and is passed
		// to the loader.
		if (!"".equals(merchants.get(position).merchantLogo)) {
			ImageLoader2.with(activity).load(merchants.get(position).merchantLogo)
					.placeholder(R.drawable.default_loading_bg)
					.error(R.drawable.default_loading_bg).into(holder.logo);
		}
		// A new listener is set on every bind, so a reused row opens the merchant now at this
		// position rather than the one it showed before.
		holder.clickArea.setOnClickListener(new MerchantNewClickListener(this,position));
		// hasDiscount must be non-null; only the exact string "0" hides the section, and any other
		// value, including "", shows it.
		if (merchants.get(position).hasDiscount.equals("0")) {
			holder.discountContainer.setVisibility(View.GONE);
		} else {
			holder.discountContainer.setVisibility(View.VISIBLE);
		}
		// Same rule for hasWiped: "0" hides the wiped section and any other non-null value shows
		// it.
		if (merchants.get(position).hasWiped.equals("0")) {
			holder.wipedContainer.setVisibility(View.GONE);
		} else {
			holder.wipedContainer.setVisibility(View.VISIBLE);
		}
		return convertView;
	}
}
