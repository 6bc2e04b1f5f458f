/*
 * Opens a merchant's store page on click: the captured ShakeMerchantNew supplies the url and the
 * shop name as title, passed in a Bundle to WebViewActivity under the same "url" and "title" keys
 * SearchResultCallback uses.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.jx.cmcc.ict.ibelieve.activity.WebViewActivity;
import com.jx.cmcc.ict.ibelieve.activity.preferential.PreferentialShakeNewActivity;
import com.jx.cmcc.ict.ibelieve.model.preferential.ShakeMerchantNew;

public class ShakeStoreClickListener implements View.OnClickListener {
	final PreferentialShakeNewActivity activity;
	final ShakeMerchantNew merchant;

	public ShakeStoreClickListener(
			PreferentialShakeNewActivity preferentialShakeNewActivity,
			ShakeMerchantNew shakeMerchantNew) {
		activity = preferentialShakeNewActivity;
		merchant = shakeMerchantNew;
	}

	@Override
	public void onClick(View v) {
		Bundle bundle = new Bundle();
		bundle.putString("url", merchant.storeUrl);
		bundle.putString("title", merchant.shopName);
		activity.startActivity(new Intent()
				.setClass(activity, WebViewActivity.class).putExtras(bundle));
	}

}
