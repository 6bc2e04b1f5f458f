/*
 * On click, logs a "button_click" event with the exit button's label and a count of 2, then ends
 * the process with System.exit(0).
 */
package unnamed;

import android.view.View;
import android.widget.Button;

import cmcc.ueprob.agent.UEProbAgent;
import cmcc.ueprob.test.R;
import cmcc.ueprob.test.UEProbActivity;

/**
 * 退出Activity按钮事件侦听器.
 * 
 */
public class UEProbExitListener implements View.OnClickListener {
	final UEProbActivity activity;
	
	public UEProbExitListener(UEProbActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		UEProbActivity.setSecondButton(activity, (Button) activity.findViewById(R.id.buttonExit));
		String clickLabel = UEProbActivity.getSecondButton(activity).getText().toString();
		UEProbAgent.onEvent(UEProbActivity.getContext(activity), "button_click", clickLabel, 2);
		
		System.exit(0);
	}
}
