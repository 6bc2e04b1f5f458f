/*
 * On click, logs the click, then posts one ThreadBurstRunnable of 500 events to each of three
 * handlers the activity exposes. Each runnable reports back to the activity's uiHandler. The
 * runnables run on the threads behind those handlers and identify themselves by that thread's
 * name. The button is disabled once all three are posted.
 */
package unnamed;

import android.view.View;
import android.widget.Button;

import cmcc.ueprob.agent.UEProbAgent;
import cmcc.ueprob.test.R;
import cmcc.ueprob.test.test_thread_burst_event_activity;

public class ThreadBurstStartListener implements View.OnClickListener {
	final test_thread_burst_event_activity activity;
	
	public ThreadBurstStartListener(test_thread_burst_event_activity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View arg0) {
		test_thread_burst_event_activity.setButton(activity, (Button)activity.findViewById(R.id.buttonThreadBurst));
		String clickLabel = test_thread_burst_event_activity.getButton(activity).getText().toString();
		UEProbAgent.onEvent(test_thread_burst_event_activity.getContext(activity), "button_click", clickLabel, 1);
		
		// Each runnable takes its name from the thread of the handler it is posted to. The
		// completion handler only clears a flag when that name is ThreadBurst_1, ThreadBurst_2 or
		// ThreadBurst_3.
		test_thread_burst_event_activity.getHandler1(activity).post(new ThreadBurstRunnable(test_thread_burst_event_activity.getContext(activity), activity.uiHandler, 500));
		test_thread_burst_event_activity.getHandler2(activity).post(new ThreadBurstRunnable(test_thread_burst_event_activity.getContext(activity), activity.uiHandler, 500));
		test_thread_burst_event_activity.getHandler3(activity).post(new ThreadBurstRunnable(test_thread_burst_event_activity.getContext(activity), activity.uiHandler, 500));
		
		// Disabled only after all three posts, and nothing here re-enables it.
		test_thread_burst_event_activity.getButton(activity).setEnabled(false);
	}
}
