/*
 * Handler on the dummy screen. On message 1, which TrembleDummyTimerTask sends, it starts
 * test_tremble_activity with the dummy activity's tremble count as "tremble_count" and finishes
 * the dummy activity. Other codes only reach the superclass.
 */
package unnamed;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import cmcc.ueprob.test.test_tremble_activity;
import cmcc.ueprob.test.test_tremble_dummy_activity;

public class TrembleDummyHandler extends Handler {
	final test_tremble_dummy_activity activity;
	
	public TrembleDummyHandler(test_tremble_dummy_activity activity) {
		this.activity = activity;
	}
	
	@Override
	public void handleMessage(Message msg) {
		switch(msg.what) {
		case 1: {
			Intent intent = new Intent(activity, test_tremble_activity.class);
			intent.putExtra("tremble_count", test_tremble_dummy_activity.getTrembleCount(activity));
			activity.startActivity(intent);
			activity.finish();
			break;
		}
		}
		
		super.handleMessage(msg);
	}
}
