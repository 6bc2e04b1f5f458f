/*
 * Opens the promotion's web page from the image dialog's detail button, using the same rule as the
 * banner tap. Only a non-blank url launches WebViewActivity, and a null title is sent as empty.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.jx.cmcc.ict.ibelieve.activity.WebViewActivity;
import com.jx.cmcc.ict.ibelieve.ui.MainTabActivity;

class PopupDetailListener implements View.OnClickListener {
    final PopupImageLoadListener imageListener;

    PopupDetailListener(PopupImageLoadListener imageListener){
	this.imageListener = imageListener;
    }

    @Override
    public void onClick(View v) {
	// The activity and its promotion record are reached through the image listener that created
	// this listener.
	if (MainTabActivity.getPromoInfo(imageListener.activity) != null
	    && MainTabActivity.getPromoInfo(imageListener.activity).url != null
	    && !MainTabActivity.getPromoInfo(imageListener.activity).url.trim().equals("")) {
	    try {
		Bundle bundle = new Bundle();
		bundle.putString("title",
				 MainTabActivity.getPromoInfo(imageListener.activity).title != null
				 ? MainTabActivity.getPromoInfo(imageListener.activity).title
				 : "");
		bundle.putString("url", MainTabActivity.getPromoInfo(imageListener.activity).url);
		// This listener does not dismiss the dialog, and any failure while launching is swallowed.
		imageListener.activity.startActivity(new Intent().setClass(imageListener.activity, WebViewActivity.class).putExtras(bundle));
	    } catch (Exception e) {}
	}
    }
}
