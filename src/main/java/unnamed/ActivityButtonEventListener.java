/*
 * On click, stores and disables the event button, then records two UEProbAgent events. The first
 * is a "button_click" with the button's label and count 1. The second passes null id and label
 * with count 1.
 */
package unnamed;

import android.view.View;
import android.widget.Button;

import cmcc.ueprob.agent.UEProbAgent;
import cmcc.ueprob.test.ActivityButton;
import cmcc.ueprob.test.R;

/**
 * 按钮事件侦听器,记录自定义事件.
 * 
 */
public class ActivityButtonEventListener implements View.OnClickListener {
	final ActivityButton activity;
	
	public ActivityButtonEventListener(ActivityButton activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		ActivityButton.setThirdButton(activity, (Button) activity.findViewById(R.id.buttonEvent));
		// Disabled before the events are sent, and nothing here re-enables it.
		ActivityButton.getThirdButton(activity).setEnabled(false);
		String clickLabel = ActivityButton.getThirdButton(activity).getText().toString();
		UEProbAgent.onEvent(ActivityButton.getContext(activity), "button_click", clickLabel, 1);
		UEProbAgent.onEvent(ActivityButton.getContext(activity), null, null, 1);
	}
}
