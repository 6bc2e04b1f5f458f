/*
 * Translates restore events into Messages sent to the activity's handler: error sends what 4,
 * progress sends what 3 with a percentage, and success sends what 2 with progress 100. Canceled
 * and any other event are only logged. The method returns 0 whatever the event.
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
import com.jx.cmcc.ict.ibelieve.activity.mine.SpaceMCloudMessageBoxListActivity;

import java.util.Arrays;

public class McloudRestoreListener implements McloudMsgListener {

	final SpaceMCloudMessageBoxListActivity activity;
	
	public McloudRestoreListener(SpaceMCloudMessageBoxListActivity activity) {
		this.activity = activity;
	}

	@Override
	public int onMcloudMsgEvent(Object sender, McloudOperation method, McloudEvent event, McloudParam param, McloudMsgNode[] outData) {
		final String TAG = "SpaceMCloudMessageBoxListActivity";
		Message msg = new Message();
		Bundle data = new Bundle();
		switch (event) {
		case error:
			Log.d(TAG, "restoreMsg==> error");
			msg.what = 4;
			// The error message carries an empty bundle, so the receiving side gets no "progress"
			// value with it.
			msg.setData(data);
			SpaceMCloudMessageBoxListActivity.getHandler(activity).sendMessage(msg);
			break;
		case canceled:
			Log.d(TAG, "restoreMsg==> CANCELED");
			break;
		case progress:
			// Logging reads paramInt[0] through paramInt[3], so param must hold at least four ints
			// for progress and success events.
			Log.d(TAG, "restoreMsg==>  progress:" + param.paramInt[0] + ", "
					+ param.paramInt[1] + ", " + param.paramInt[2] + ", "
					+ param.paramInt[3] + ", " + Arrays.toString(outData));
			// The percentage is paramInt[1] divided by paramInt[0], times 100, computed in float
			// and then truncated. For example, 37 of 120 gives 30.83, which is stored as 30. The
			// float cast keeps integer division from turning any partial progress into 0.
			data.putInt("progress", (int)((float)param.paramInt[1]/param.paramInt[0]*100));
			msg.setData(data);
			msg.what = 3;
			SpaceMCloudMessageBoxListActivity.getHandler(activity).sendMessage(msg);
			break;
		case success:
			Log.d(TAG, "restoreMsg==> success:" + param.paramInt[0] + ", "
					+ param.paramInt[1] + ", " + param.paramInt[2] + ", "
					+ param.paramInt[3] + ", " + Arrays.toString(outData));
			msg.what = 2;
			data.putInt("progress", 100);
			msg.setData(data);
			SpaceMCloudMessageBoxListActivity.getHandler(activity).sendMessage(msg);
			break;
		default:
			Log.d(TAG, " restoreMsg==> event:" + event);
		}

		return 0;
	}
}
