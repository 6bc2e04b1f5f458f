/*
 * Opens the page behind a tapped row of HuoDongActivity's activity list. The entry at the tapped
 * position supplies the title (its content) and the url, which are passed as Bundle extras. One
 * fixed url goes to the network test agreement screen; every other url opens in the generic web
 * view.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.jx.cmcc.ict.ibelieve.activity.WebViewActivity;
import com.jx.cmcc.ict.ibelieve.activity.communicate.HuoDongActivity;
import com.jx.cmcc.ict.ibelieve.activity.mine.networktest.NetworkTestAgreementActivity;
import com.jx.cmcc.ict.ibelieve.model.mine.HuoDongActivityListInfo;

public class ActivityListItemClickListener implements AdapterView.OnItemClickListener {
    final HuoDongActivity activity;

    public ActivityListItemClickListener(HuoDongActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Bundle bundle = new Bundle();
        // The position indexes the activity list directly, so that list must stay in step with
        // what the adapter displays.
        bundle.putString("title", HuoDongActivity.getActivityList(activity).get(position).content);
        bundle.putString("url", HuoDongActivity.getActivityList(activity).get(position).url);

        // The url is matched exactly as a string. Any other value, including null, falls through
        // to WebViewActivity with the same extras.
        if ("http://portal.example/netagepk/nettest.html".equals(HuoDongActivity.getActivityList(activity).get(position).url)) {
            activity.startActivity(new Intent(activity, NetworkTestAgreementActivity.class).putExtras(bundle));
        } else {
            activity.startActivity(new Intent(activity, WebViewActivity.class).putExtras(bundle));
        }
    }
}
