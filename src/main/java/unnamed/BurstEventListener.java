/*
 * On click in the burst screen, disables the burst button and logs the click. It then sends 500
 * "BurstEvent" events labelled "Index 0" through "Index 499" to UEProbAgent in one loop on the
 * calling thread.
 */
package unnamed;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cmcc.ueprob.agent.UEProbAgent;
import cmcc.ueprob.test.R;
import cmcc.ueprob.test.test_burst_event_activity;

/**
 * 模拟500个事件的侦听器.
 * 
 */
public class BurstEventListener implements View.OnClickListener {
	final test_burst_event_activity activity;
	
	public BurstEventListener(test_burst_event_activity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View arg0) {
		test_burst_event_activity.setButton(activity, (Button)activity.findViewById(R.id.buttonBurst));
		test_burst_event_activity.getButton(activity).setEnabled(false);
		// 获取按钮标签
		String clickLabel = test_burst_event_activity.getButton(activity).getText().toString();
		UEProbAgent.onEvent(test_burst_event_activity.getContext(activity), "button_click", clickLabel, 1);
		TextView text = (TextView)activity.findViewById(R.id.textBurstEventIndex);
		// Before the loop starts, the count text is set to the string resource followed by 500.
		text.setText(activity.getString(R.string.text_burst_event_count_str).toString() + 500);
		int i;
		// All 500 calls run inside this click handler. The text is updated on each pass and ends
		// as "500 Event Bursted!!!" once i reaches 499.
		for (i = 0; i < 500; i++) {
			UEProbAgent.onEvent(test_burst_event_activity.getContext(activity), "BurstEvent", "Index " + i, 1);
			text.setText((i+1) + " Event Bursted!!!");
		}
	}
}
