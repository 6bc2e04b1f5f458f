/*
 * Opens a bottom row's category page. On click it reads the PreferentialBottomModel at the
 * captured index from the list and starts WebViewActivity with typeAddress as url and typeName as
 * title. A null or empty address makes the click do nothing. The list is read at click time, so if
 * it is cleared or changed later, the click uses its current contents.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.jx.cmcc.ict.ibelieve.activity.WebViewActivity;
import com.jx.cmcc.ict.ibelieve.model.preferential.PreferentialBottomModel;

import java.util.ArrayList;

class PreferentialItemClickListener implements View.OnClickListener {
	final PreferentialHomeFragment fragment;
	final ArrayList items;
	final int position;

	PreferentialItemClickListener(PreferentialHomeFragment fragment, ArrayList flashImageModels, int i) {
		this.fragment = fragment;
		this.items = flashImageModels;
		this.position = i;
	}

	@Override
	public void onClick(View v) {
		if(((PreferentialBottomModel) items.get(position)).typeAddress != null && !"".equals(((PreferentialBottomModel) items.get(position)).typeAddress)){
			Bundle bundle = new Bundle();
			bundle.putString("url", ((PreferentialBottomModel) items.get(position)).typeAddress);
			bundle.putString("title", ((PreferentialBottomModel) items.get(position)).typeName);
			fragment.startActivity(new Intent().setClass(fragment.activity, WebViewActivity.class).putExtras(bundle));
		}
	}

}
