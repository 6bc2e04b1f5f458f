/*
 * Click handler that stores and disables the thread-burst button and records a "button_click"
 * event with its label through UEProbAgent. It then starts test_thread_burst_event_activity.
 */
package unnamed;

import android.content.Intent;
import android.view.View;
import android.widget.Button;

import cmcc.ueprob.agent.UEProbAgent;
import cmcc.ueprob.test.ActivityButton;
import cmcc.ueprob.test.R;
import cmcc.ueprob.test.test_thread_burst_event_activity;

/**
 * 按钮事件侦听器,进入监控并发请求burst事件的Activity.
 * 
 */
public class ActivityButtonThreadBurstListener implements View.OnClickListener {
	final ActivityButton activity;
	
	public ActivityButtonThreadBurstListener(ActivityButton activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		ActivityButton.setFifthButton(activity, (Button) activity.findViewById(R.id.buttonThreadBurstEvent));
		// Nothing in this listener re-enables the button, so it stays inactive after the first
		// click.
		ActivityButton.getFifthButton(activity).setEnabled(false);
		String clickLabel = ActivityButton.getFifthButton(activity).getText().toString();
		UEProbAgent.onEvent(ActivityButton.getContext(activity), "button_click", clickLabel, 1);
		
		// The activity is started only after the click event is sent, so the event is logged with
		// this screen's context.
		Intent intent = new Intent(activity, test_thread_burst_event_activity.class);
		activity.startActivity(intent);
	}
}
