/*
 * On click, starts test_support_fragment_activity from the ActivityButton screen. It disables no
 * button and records no agent event.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import cmcc.ueprob.test.ActivityButton;
import cmcc.ueprob.test.test_support_fragment_activity;

/**
 * 按钮事件侦听器,进入support Fragment测试的Activity.
 * 
 */
public class ActivityButtonSupportFragmentListener implements View.OnClickListener {
	final ActivityButton activity;
	
	public ActivityButtonSupportFragmentListener(ActivityButton activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, test_support_fragment_activity.class);
		activity.startActivity(intent);
	}
}
