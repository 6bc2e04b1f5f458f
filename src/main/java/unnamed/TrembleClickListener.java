/*
 * On click, resets the shared tremble count, logs the click, and starts
 * test_tremble_dummy_activity with the count raised to 1. It then finishes this activity.
 * TrembleDummyHandler later returns to this screen with the count, giving a back-and-forth between
 * the two activities.
 */
package unnamed;

import android.content.Intent;
import android.view.View;
import android.widget.Button;

import cmcc.ueprob.agent.UEProbAgent;
import cmcc.ueprob.test.R;
import cmcc.ueprob.test.test_tremble_activity;
import cmcc.ueprob.test.test_tremble_dummy_activity;

/**
 * 抖动测试按钮的侦听器.
 * 
 */
public class TrembleClickListener implements View.OnClickListener {
	final test_tremble_activity activity;
	
	public TrembleClickListener(test_tremble_activity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View arg0) {
		// The count is static on test_tremble_activity. It is reset to 0 here and then raised to 1
		// before it goes out as the "tremble_count" extra.
		test_tremble_activity.setTrembleCount(0);
		test_tremble_activity.setButton(activity, (Button)activity.findViewById(R.id.buttonTremble));
		// 获取按钮标签
		String clickLabel = test_tremble_activity.getButton(activity).getText().toString();
		UEProbAgent.onEvent(test_tremble_activity.getContext(activity), "button_click",clickLabel,1);
		
		Intent intent = new Intent(activity, test_tremble_dummy_activity.class);
		test_tremble_activity.setTrembleCount(test_tremble_activity.getTrembleCount()+1);
		intent.putExtra("tremble_count", test_tremble_activity.getTrembleCount());
		activity.startActivity(intent);
		// The activity is finished before the button is disabled, so the disable only affects this
		// finishing instance.
		activity.finish();
		
		test_tremble_activity.getButton(activity).setEnabled(false);
	}
}
