/*
 * Opens the promotion's web page when the banner is tapped. It reads the activity's promotion
 * record and starts WebViewActivity with that title and url as extras, but only when the url is
 * not blank.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.jx.cmcc.ict.ibelieve.activity.WebViewActivity;
import com.jx.cmcc.ict.ibelieve.ui.MainTabActivity;

public class BannerClickListener implements View.OnClickListener {
    final MainTabActivity activity;

    public BannerClickListener(MainTabActivity activity){
	this.activity = activity;
    }

    @Override
    public void onClick(View v) {
	if (MainTabActivity.getPromoInfo(activity) != null
	    && MainTabActivity.getPromoInfo(activity).url != null
	    && !MainTabActivity.getPromoInfo(activity).url.trim().equals("")) {
	    try {
		Bundle bundle = new Bundle();
		// A null title is sent as an empty string, so the title extra is present whenever a page
		// is opened.
		bundle.putString("title",
				 MainTabActivity.getPromoInfo(activity).title != null
				 ? MainTabActivity.getPromoInfo(activity).title
				 : "");
		bundle.putString("url", MainTabActivity.getPromoInfo(activity).url);
		// Any failure while building or starting the intent is swallowed, so the tap then does
		// nothing visible.
		activity.startActivity(new Intent().setClass(activity, WebViewActivity.class).putExtras(bundle));
	    } catch (Exception e) {}
	}
    }
}
