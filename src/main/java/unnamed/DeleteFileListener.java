package unnamed;

import android.os.Bundle;
import android.os.Message;
import android.util.Log;

import com.chinamobile.mcloud.api.base.McloudEvent;
import com.chinamobile.mcloud.api.base.McloudOperation;
import com.chinamobile.mcloud.api.base.McloudParam;
import com.chinamobile.mcloud.api.file.McloudFileListener;
import com.chinamobile.mcloud.api.file.McloudFileNode;
import com.huawei.tep.utils.Logger;
import com.jx.cmcc.ict.ibelieve.activity.mine.SpaceLocalMcloudAPPActivity;

public class DeleteFileListener implements McloudFileListener {
	
	final SpaceLocalMcloudAPPActivity activity;
	
	public DeleteFileListener(SpaceLocalMcloudAPPActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public int onMcloudFileEvent(Object tag, McloudOperation oper, McloudEvent event,
			                           McloudParam param, McloudFileNode[] list) {
		Message message = new Message();
		message.what = 6;

		String TAG = "SpaceLocalMcloudAPPActivity";
		Bundle bundle = new Bundle();
		switch(event)
		{
			case success:
				Log.d(TAG, "deleteListener, success");
				if (param.paramInt != null && param.paramInt.length == 2) {
					Logger.d(TAG, " delNum = " + param.paramInt[0]
							+ ", totalNum = " + param.paramInt[1]);
				}
				
				bundle.putString("eventCode", "0");
				break;
			case error:
				Log.d(TAG, "deleteListener, error, errorCode<" + oper.result().httpCode + ", " 
												+ oper.result().mcloudError + ", " 
												+ oper.result().mcloudDesc + ">");
				bundle.putString("eventCode", "-1");
				break;
			default:
				break;
		}
		message.setData(bundle);
		SpaceLocalMcloudAPPActivity.getHandler(activity).sendMessage(message);
		return 0;
	}
}
