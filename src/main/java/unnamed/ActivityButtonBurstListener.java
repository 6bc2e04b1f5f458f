/*
 * Click handler on the ActivityButton screen. It looks up and stores the burst button and disables
 * it. It then records a "button_click" event with the button's label through UEProbAgent and
 * starts test_burst_event_activity.
 */
package unnamed;

import android.content.Intent;
import android.view.View;
import android.widget.Button;

import cmcc.ueprob.agent.UEProbAgent;
import cmcc.ueprob.test.ActivityButton;
import cmcc.ueprob.test.R;
import cmcc.ueprob.test.test_burst_event_activity;

/**
 * 按钮事件侦听器,进入监控burst事件的Activity.
 * 
 */
public class ActivityButtonBurstListener implements View.OnClickListener {
	final ActivityButton activity;
	
	public ActivityButtonBurstListener(ActivityButton activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		// The button is looked up and stored into the activity on each click, then read back
		// through the getter for the following steps.
		ActivityButton.setFourthButton(activity, (Button) activity.findViewById(R.id.buttonBurstEvent));
		// Nothing in this listener re-enables the button, so it stays inactive after the first
		// click.
		ActivityButton.getFourthButton(activity).setEnabled(false);
		String clickLabel = ActivityButton.getFourthButton(activity).getText().toString();
		UEProbAgent.onEvent(ActivityButton.getContext(activity), "button_click", clickLabel, 1);
		
		Intent intent = new Intent(activity, test_burst_event_activity.class);
		activity.startActivity(intent);
	}
}
