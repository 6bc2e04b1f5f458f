/*
 * Applies restore progress and outcome messages to the activity's screen. The what codes 1 to 4
 * update the activity's progress bar, show a centered long toast, or close the activity. Codes 3
 * and 2 read a "progress" int from the message data. Codes 1 and 2 finish the activity after their
 * toast. Code 4 shows a toast and keeps the screen open. Other codes are ignored.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.widget.Toast;

import com.jx.cmcc.ict.ibelieve.activity.mine.SpaceMCloudMessageBoxListActivity;

public class McloudRestoreHandler extends Handler {

	final SpaceMCloudMessageBoxListActivity activity;
	
	public McloudRestoreHandler(SpaceMCloudMessageBoxListActivity activity) {
		super();
		this.activity = activity;
	}
	
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 4:
			Toast toast = Toast.makeText(activity.getApplicationContext(), StringResources.getString(2131624943), Toast.LENGTH_LONG);
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();
			break;
		case 3:
			SpaceMCloudMessageBoxListActivity.getProgressBar(activity).setProgress(msg.getData().getInt("progress"));
			break;
		case 2:
			SpaceMCloudMessageBoxListActivity.getProgressBar(activity).setProgress(msg.getData().getInt("progress"));
			toast = Toast.makeText(activity.getApplicationContext(), StringResources.getString(2131624887), Toast.LENGTH_LONG);
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();
			activity.finish();
			break;
		case 1:
			toast = Toast.makeText(activity.getApplicationContext(), StringResources.getString(2131624170), Toast.LENGTH_LONG);
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();
			activity.finish();
			break;
		}
	}
}
