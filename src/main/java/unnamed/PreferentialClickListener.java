/*
 * Opens one banner item in WebViewActivity, passing its address as "url" and its name as "title".
 * PreferentialPagerAdapter creates it per page with the index already reduced modulo the list
 * size.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.jx.cmcc.ict.ibelieve.activity.WebViewActivity;
import com.jx.cmcc.ict.ibelieve.model.preferential.PreferentialModel;

class PreferentialClickListener implements View.OnClickListener {

	final	PreferentialPagerAdapter	adapter;

	final	int	position;

	PreferentialClickListener(final PreferentialPagerAdapter adapter, final int position) {
		this.adapter=adapter;
		this.position=position;
	}

	@Override
	public void onClick(View view) {
		// A null or empty address makes the tap do nothing.
		if (((PreferentialModel) adapter.items.get(position)).address != null
				&& !"".equals(adapter.items.get(position).address)) {
			Bundle bundle = new Bundle();
			bundle.putString("url", adapter.items.get(position).address);
			bundle.putString("title", adapter.items.get(position).name);
			adapter.activity.startActivity(new Intent().setClass(adapter.activity,
					WebViewActivity.class).putExtras(bundle));
		}
	}
}
