package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.jx.cmcc.ict.ibelieve.activity.WebViewActivity;
import com.jx.cmcc.ict.ibelieve.model.preferential.ShakeMerchant;

class MerchantClickListener2 implements View.OnClickListener {

	final	ShakeMerchantAdapter	adapter;

	final	int	position;

	MerchantClickListener2(final ShakeMerchantAdapter adapter, final int position) {
		this.adapter=adapter;
		this.position=position;
	}

	@Override
	public void onClick(View v) {
		// The page opens only when the merchant has a non-empty logo, and a null logo opens nothing.
		// It shows boonAddress with shopName as the title.
		if (((ShakeMerchant) adapter.merchants.get(position)).merchantLogo != null && !((ShakeMerchant) adapter.merchants.get(position)).merchantLogo.equals("")) {
			Bundle bundle = new Bundle();
			bundle.putString("title", adapter.merchants.get(position).shopName);
			bundle.putString("url", adapter.merchants.get(position).boonAddress);
			adapter.activity.startActivity(new Intent().putExtras(bundle).setClass(adapter.activity, WebViewActivity.class));
		}
	}
}
