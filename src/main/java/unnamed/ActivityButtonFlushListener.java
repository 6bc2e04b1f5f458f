/*
 * On click, stores and disables the flush button, then asks UEProbAgent to flush using the
 * activity's context.
 */
package unnamed;

import android.view.View;
import android.widget.Button;

import cmcc.ueprob.agent.UEProbAgent;
import cmcc.ueprob.test.ActivityButton;
import cmcc.ueprob.test.R;

/**
 * 按钮事件侦听器,调用UEProbAgent.flush.
 * 
 */
public class ActivityButtonFlushListener implements View.OnClickListener {
	final ActivityButton activity;
	
	public ActivityButtonFlushListener(ActivityButton activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		ActivityButton.setSixthButton(activity, (Button) activity.findViewById(R.id.buttonFlush));
		ActivityButton.getSixthButton(activity).setEnabled(false);
		ActivityButton.getSixthButton(activity).getText().toString();
		
		// Unlike the sibling button listeners, no "button_click" event is recorded here; the flush
		// is the only agent call.
		UEProbAgent.flush(ActivityButton.getContext(activity));
	}
}
