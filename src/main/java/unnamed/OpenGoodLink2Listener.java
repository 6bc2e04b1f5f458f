/*
 * Opens the second good of one bottom item in WebViewActivity, passing its address as "url" and
 * its name as "title".
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.jx.cmcc.ict.ibelieve.activity.WebViewActivity;
import com.jx.cmcc.ict.ibelieve.model.preferential.PreferentialBottomModel;

import java.util.ArrayList;

class OpenGoodLink2Listener implements View.OnClickListener {
    final PreferentialHomeFragment owner;
    final ArrayList items;
    final int index;

    OpenGoodLink2Listener(PreferentialHomeFragment owner, ArrayList items, int index) {
        this.owner = owner;
        this.items = items;
        this.index = index;
    }

    @Override
    public void onClick(View view) {
        // The item is looked up in the shared list at click time, not when the listener is built,
        // so it reflects whatever the list holds then. A null or empty address makes the click do
        // nothing.
        if(((PreferentialBottomModel)this.items.get(this.index)).goodAddress2 != null && !"".equals(((PreferentialBottomModel)this.items.get(this.index)).goodAddress2)) {
            Bundle bundle = new Bundle();
            bundle.putString("url", ((PreferentialBottomModel)this.items.get(this.index)).goodAddress2);
            bundle.putString("title", ((PreferentialBottomModel)this.items.get(this.index)).goodName2);
            this.owner.startActivity((new Intent()).setClass(this.owner.activity, WebViewActivity.class).putExtras(bundle));
        }

    }
}
