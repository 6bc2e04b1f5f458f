/*
 * Opens the rules page in WebViewActivity, with a title taken from a string resource.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.jx.cmcc.ict.ibelieve.activity.WebViewActivity;
import com.jx.cmcc.ict.ibelieve.activity.preferential.PreferentialShakeNewActivity;

public class RuleClickListener implements View.OnClickListener {

	final PreferentialShakeNewActivity activity;

	public RuleClickListener(PreferentialShakeNewActivity preferentialShakeNewActivity) {
		this.activity = preferentialShakeNewActivity;
	}

	@Override
	public void onClick(View view) {
		Bundle bundle = new Bundle();
		bundle.putString("title", StringResources.getString(2131625189));
		// The URL comes from AppUtils.appendTerminalId, applied to a fixed address and the
		// telephone stored in the activity's settings.
		bundle.putString(
				"url",
				AppUtils.appendTerminalId(
						"http://203.0.113.34/jump/6.do",
						PreferentialShakeNewActivity.getSettings(activity).getTelephone()));
		activity.startActivity(new Intent().setClass(activity, WebViewActivity.class).putExtras(bundle));
	}
}
