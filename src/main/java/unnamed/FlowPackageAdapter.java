/*
 * Shows purchasable flow packages with a name, logo and buy button per row, and places orders for
 * them. Each buy button gets a FlowPackageClickListener for its position, which opens a
 * confirmation dialog whose OK handler calls buyProduct here. buyProduct builds a BuyProd message
 * from the stored telephone and access token plus the product arguments, wraps it through
 * AppUtils, sends it with ProtocolRequest and routes the reply to FlowPackageOrderCallback.
 */
package unnamed;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jx.cmcc.ict.ibelieve.model.FlowPackageListModel;

import java.util.List;

public class FlowPackageAdapter extends BaseAdapter {

	/**
	 * Package-private so the click listeners and order callback can read the list and activity
	 * directly.
	 */
	List<FlowPackageListModel> packages;
	Activity activity;

	public FlowPackageAdapter(Activity activity,
			List<FlowPackageListModel> list) {
		this.activity = activity;
		packages = list;
	}

	@Override
	public int getCount() {
		return packages.size();
	}

	@Override
	public Object getItem(int position) {
		return packages.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View oldview, ViewGroup viewgroup) {
		FlowPackageViewHolder flowPackageViewHolder;
		// Only a LinearLayout is taken as a recycled row carrying a holder; otherwise the row is
		// inflated afresh.
		if (oldview == null || !(oldview instanceof LinearLayout)) {
			oldview = View.inflate(activity,R.layout.flow_package_subitem, null);
			flowPackageViewHolder = new FlowPackageViewHolder(this);
			flowPackageViewHolder.icon = (ImageView) oldview
					.findViewById(R.id.flow_package_img);
			flowPackageViewHolder.nameText = (TextView) oldview
					.findViewById(R.id.name);
			flowPackageViewHolder.buyButton = (Button) oldview
					.findViewById(R.id.buy_button);
			oldview.setTag(flowPackageViewHolder);

		} else {
			flowPackageViewHolder = (FlowPackageViewHolder) oldview.getTag();
		}
		flowPackageViewHolder.nameText.setText(packages.get(position).getName());
		String logo_url = packages.get(position).getLogo_url();
		// A null or empty logo URL falls back to a fixed background resource; otherwise
		// ImageLoader3 loads the URL fitted to the view, with picture_default shown while loading
		// and on error.
		if (logo_url == null || "".equals(logo_url)) {
			flowPackageViewHolder.icon.setBackgroundResource(2130838090);
		} else {
			ImageLoader3.with(activity).load(logo_url).fit()
					.placeholder(R.drawable.picture_default).error(R.drawable.picture_default)
					.into(flowPackageViewHolder.icon);
		}
		// A new listener is attached on every bind because a recycled button must carry the
		// position of the row it now shows.
		flowPackageViewHolder.buyButton.setOnClickListener(new FlowPackageClickListener(this,position));
		return oldview;
	}

	/**
	 * The arguments become prod_id, type and flag in that order; the confirmation dialog passes
	 * the product code, "1" and "0".
	 */
	final void buyProduct(String s, String s1, String s2) {
		try {
			com.cmcc.ict.woxin.protocol.content.BuyProd.Builder builder = new com.cmcc.ict.woxin.protocol.content.BuyProd.Builder();
			builder.cellphone(new PreferenceStore(activity).getTelephone());
			builder.accessToken(new PreferenceStore(activity).getAccessToken());
			builder.prod_id(s);
			builder.type(s1);
			builder.flag(s2);
			builder.func_id("");
			com.cmcc.ict.woxin.protocol.content.BuyProd buyprod = builder
					.build();
			// The serialized message bytes are turned into a String with the platform default
			// charset before AppUtils builds a stamp from them.
			String s3 = AppUtils.buildStampFromResource(activity, new String(
					buyprod.toByteArray()));
			String s4 = AppUtils.buildMessagePayload(activity, "2.5.1", s3);
			ProtocolRequest prorequest = new ProtocolRequest(activity, s4,
					"2.5.1", new PreferenceStore(activity).getTelephone(),
					new PreferenceStore(activity).getCity());
			prorequest.prepare();
			prorequest.send();
			prorequest.setListener(new FlowPackageOrderCallback(this));
		} catch (Exception exception) {
			exception.printStackTrace();
		}
	}
}
