/*
 * Opens the tapped shop's store page in WebViewActivity, using the shop name as the page title.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.jx.cmcc.ict.ibelieve.activity.WebViewActivity;
import com.jx.cmcc.ict.ibelieve.activity.preferential.PreferentialShakeNewActivity;
import com.jx.cmcc.ict.ibelieve.model.preferential.ShakeMerchantNew;

public class ShopItemClickListener implements AdapterView.OnItemClickListener {

	final PreferentialShakeNewActivity activity;

	public ShopItemClickListener(PreferentialShakeNewActivity preferentialShakeNewActivity) {
		this.activity = preferentialShakeNewActivity;
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int index, long id) {

		Bundle bundle = new Bundle();
		// The row position indexes the activity's merchant list directly, so the list view must
		// show merchants in the same order with no header rows; ShakeResultCallback fills the list
		// in response order.
		bundle.putString("title", ((ShakeMerchantNew) PreferentialShakeNewActivity.getMerchants(activity).get(index)).shopName);
		bundle.putString("url", ((ShakeMerchantNew) PreferentialShakeNewActivity.getMerchants(activity).get(index)).storeUrl);
		activity.startActivity(new Intent().setClass(activity, WebViewActivity.class).putExtras(bundle));
	}
}
