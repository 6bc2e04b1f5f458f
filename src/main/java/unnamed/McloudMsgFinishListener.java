/*
 * Turns every message-operation callback into a Message with what set to 1 and sends it to the
 * activity's handler, so the reaction runs on the thread that handler belongs to.
 */
package unnamed;

import android.os.Message;

import com.chinamobile.mcloud.api.base.McloudEvent;
import com.chinamobile.mcloud.api.base.McloudOperation;
import com.chinamobile.mcloud.api.base.McloudParam;
import com.chinamobile.mcloud.api.msg.McloudMsgListener;
import com.chinamobile.mcloud.api.msg.McloudMsgNode;
import com.jx.cmcc.ict.ibelieve.activity.mine.SpaceMCloudMessageBoxListActivity;

public class McloudMsgFinishListener implements McloudMsgListener {

	final SpaceMCloudMessageBoxListActivity activity;
	
	public McloudMsgFinishListener(SpaceMCloudMessageBoxListActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public int onMcloudMsgEvent(Object sender, McloudOperation what,
			McloudEvent event, McloudParam param, McloudMsgNode[] outData) {
		// The sender, operation, event, param and outData are ignored: each callback sends the
		// same message and returns 0.
		Message message = new Message();
		message.what = 1;
		
		SpaceMCloudMessageBoxListActivity.getHandler(activity).sendMessage(message);
		
		return 0;
	}

}
