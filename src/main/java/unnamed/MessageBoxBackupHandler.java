/*
 * Applies backup progress and outcome messages to the activity's screen. What 1 sets the progress
 * bar from the message's "progress" int. What 2 sets it too, shows a centered long toast and
 * finishes the activity. What 3 shows a centered long toast and leaves the activity open. Other
 * codes are ignored.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.widget.Toast;

import com.jx.cmcc.ict.ibelieve.activity.mine.SpaceMessageBoxListActivity;

public class MessageBoxBackupHandler extends Handler {

	final SpaceMessageBoxListActivity activity;
	
	public MessageBoxBackupHandler(SpaceMessageBoxListActivity activity) {
		super();
		this.activity = activity;
	}
	
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			SpaceMessageBoxListActivity.getProgressBar(activity).setProgress(msg.getData().getInt("progress"));
			break;
		case 2:
			SpaceMessageBoxListActivity.getProgressBar(activity).setProgress(msg.getData().getInt("progress"));
			Toast toast = Toast.makeText(activity.getApplicationContext(), StringResources.getString(2131624034), Toast.LENGTH_LONG);
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();
			activity.finish();
			break;
		case 3:
			toast = Toast.makeText(activity.getApplicationContext(), StringResources.getString(2131624943), Toast.LENGTH_LONG);
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();
			break;
		}
	}
}
