/*
 * List item click handler for the shake results. The clicked row's position indexes the activity's
 * merchant list, and that merchant's shop name and product address are passed to WebViewActivity
 * as the "title" and "url" extras. The list is read at click time, so the position is matched
 * against whatever the list holds at that moment.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.jx.cmcc.ict.ibelieve.activity.WebViewActivity;
import com.jx.cmcc.ict.ibelieve.activity.preferential.PreferentialShakeActivity;
import com.jx.cmcc.ict.ibelieve.model.preferential.ShakeMerchant;

public class PreferentialShakeItemListener implements AdapterView.OnItemClickListener{
	final PreferentialShakeActivity activity;

	public PreferentialShakeItemListener(PreferentialShakeActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Bundle bundle = new Bundle();
		bundle.putString("title", ((ShakeMerchant) PreferentialShakeActivity.getMerchants(activity).get(position)).shopName);
		bundle.putString("url", ((ShakeMerchant) PreferentialShakeActivity.getMerchants(activity).get(position)).productAddress);
		activity.startActivity(new Intent().setClass(activity,
				WebViewActivity.class).putExtras(bundle));
	}
	
}
