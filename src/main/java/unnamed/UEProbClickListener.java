/*
 * Passes every click to UEProbActivity.triggerCrashTest with its activity and records no event of
 * its own.
 */
package unnamed;

import android.view.View;

import cmcc.ueprob.test.UEProbActivity;

/**
 * 登录Activity点击事件侦听器.
 * 
 */
public class UEProbClickListener implements View.OnClickListener {
	final UEProbActivity activity;
	
	public UEProbClickListener(UEProbActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		UEProbActivity.triggerCrashTest(activity);
	}
}
