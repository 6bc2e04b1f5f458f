/*
 * Opens the current prize's page in WebViewActivity, using the prize title as the page title.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.jx.cmcc.ict.ibelieve.activity.WebViewActivity;
import com.jx.cmcc.ict.ibelieve.activity.preferential.PreferentialShakeNewActivity;

public class PrizeClickListener implements View.OnClickListener {

	final PreferentialShakeNewActivity activity;

	public PrizeClickListener(PreferentialShakeNewActivity preferentialShakeNewActivity) {
		this.activity = preferentialShakeNewActivity;
	}

	@Override
	public void onClick(View view) {
		Bundle bundle = new Bundle();
		bundle.putString("title", PreferentialShakeNewActivity.getPrizeTitle(activity));
		// getTypeCode returns the "linkUrl" value that ShakeResultCallback stored from the first
		// prize entry.
		bundle.putString("url", PreferentialShakeNewActivity.getTypeCode(activity));
		activity.startActivity(new Intent().setClass(activity, WebViewActivity.class).putExtras(bundle));
	}
}
