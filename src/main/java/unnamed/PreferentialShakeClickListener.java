/*
 * Click handler bound to one merchant position. It opens WebViewActivity with that merchant's shop
 * name as "title" and product address as "url". The merchant is looked up when the click happens,
 * so it comes from the activity's merchant list as it stands at that moment, not when the listener
 * was created.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.jx.cmcc.ict.ibelieve.activity.WebViewActivity;
import com.jx.cmcc.ict.ibelieve.activity.preferential.PreferentialShakeActivity;
import com.jx.cmcc.ict.ibelieve.model.preferential.ShakeMerchant;

public class PreferentialShakeClickListener implements View.OnClickListener{
	final PreferentialShakeActivity activity;
	final int position;

	public PreferentialShakeClickListener(PreferentialShakeActivity activity, int position){
		this.activity = activity;
		this.position = position;
	}
	
	@Override
	public void onClick(View view) {
		Bundle bundle = new Bundle();
		bundle.putString("title", ((ShakeMerchant) PreferentialShakeActivity.getMerchants(activity).get(position)).shopName);
		bundle.putString("url", ((ShakeMerchant) PreferentialShakeActivity.getMerchants(activity).get(position)).productAddress);
		activity.startActivity(new Intent().setClass(activity, WebViewActivity.class)
				.putExtras(bundle));
	}
	
}
