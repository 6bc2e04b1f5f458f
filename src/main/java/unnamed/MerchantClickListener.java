/*
 * Opens a web page for the merchant at a fixed position in the activity's merchant list. The shop
 * name becomes the page title and boonAddress becomes the URL.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.jx.cmcc.ict.ibelieve.activity.WebViewActivity;
import com.jx.cmcc.ict.ibelieve.activity.preferential.PreferentialShakeActivity;
import com.jx.cmcc.ict.ibelieve.model.preferential.ShakeMerchant;

public class MerchantClickListener implements View.OnClickListener {

	final PreferentialShakeActivity activity;

	final int index;

	public MerchantClickListener(PreferentialShakeActivity activity, int i) {
		this.activity = activity;
		this.index = i;
	}

	@Override
	public void onClick(View v) {

		// A merchant with an empty or null logo opens nothing.
		if (((ShakeMerchant) PreferentialShakeActivity.getMerchants(activity).get(index)).merchantLogo == null || ((ShakeMerchant) PreferentialShakeActivity.getMerchants(activity).get(index)).merchantLogo.equals("")) {
			return;
		}
		// The list is read again at click time, so the stored index must still be in range for the
		// list as it is then.
		Bundle bundle = new Bundle();
		bundle.putString("title", ((ShakeMerchant) PreferentialShakeActivity.getMerchants(activity).get(index)).shopName);
		bundle.putString("url", ((ShakeMerchant) PreferentialShakeActivity.getMerchants(activity).get(index)).boonAddress);
		// WebViewActivity receives the "title" and "url" extras, the same keys the other listeners
		// here use when they open it.
		activity.startActivity(new Intent().setClass(activity, WebViewActivity.class).putExtras(bundle));
	}
}
