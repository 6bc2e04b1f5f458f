/*
 * Translates backup events into Messages sent to the activity's handler: success sends what 2 with
 * progress 100, progress sends what 1 with a percentage, and error sends what 3 with an "error"
 * flag set to true. Canceled and any other event are only logged. The method returns 0 in every
 * case.
 */
package unnamed;

import android.os.Bundle;
import android.os.Message;
import android.util.Log;

import com.chinamobile.mcloud.api.base.McloudEvent;
import com.chinamobile.mcloud.api.base.McloudOperation;
import com.chinamobile.mcloud.api.base.McloudParam;
import com.chinamobile.mcloud.api.msg.McloudMsgListener;
import com.chinamobile.mcloud.api.msg.McloudMsgNode;
import com.jx.cmcc.ict.ibelieve.activity.mine.SpaceMessageBoxListActivity;

import java.util.Arrays;

public class MessageBoxBackupListener implements McloudMsgListener {

	final SpaceMessageBoxListActivity activity;

	public MessageBoxBackupListener(SpaceMessageBoxListActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public int onMcloudMsgEvent(Object sender, McloudOperation method, McloudEvent event, McloudParam param, McloudMsgNode[] outData) {
		final String TAG = "SpaceMessageBoxListActivity";
		Message msg = new Message();
		Bundle data = new Bundle();
		switch (event) {
		case success:
			// Logging reads paramInt[0] through paramInt[3], so param must hold at least four ints
			// on success and on progress.
			Log.d(TAG, "backupMsg==>" + "success:" + param.paramInt[0] + ", "
					+ param.paramInt[1] + ", " + param.paramInt[2] + ", "
					+ param.paramInt[3] + ", " + Arrays.toString(outData));
			msg.what = 2;
			data.putInt("progress", 100);
			msg.setData(data);
			SpaceMessageBoxListActivity.getHandler(activity).sendMessage(msg);
			break;
		case progress:
			Log.d(TAG, "backupMsg==> progress:" + param.paramInt[0] + ", "
					+ param.paramInt[1] + ", " + param.paramInt[2] + ", "
					+ param.paramInt[3] + ", " + Arrays.toString(outData));
			// Example: paramInt[0]=200 and paramInt[1]=50 give 50/200=0.25, times 100 is 25. The
			// float cast stops integer division from yielding 0 before the scaling.
			data.putInt("progress", (int) ((float) param.paramInt[1] / param.paramInt[0] * 100));
			msg.setData(data);
			msg.what = 1;
			SpaceMessageBoxListActivity.getHandler(activity).sendMessage(msg);
			break;
		case error:
			Log.d(TAG, "backupMsg==> error");
			msg.what = 3;
			data.putBoolean("error", true);
			msg.setData(data);
			SpaceMessageBoxListActivity.getHandler(activity).sendMessage(msg);
			break;
		case canceled:
			Log.d(TAG, "backupMsg==> CANCELED");
			break;
		default:
			Log.d(TAG, " backupMsg==> event:" + event);
		}
		return 0;
	}
}
