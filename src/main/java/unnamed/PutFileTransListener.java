package unnamed;

import android.os.Bundle;
import android.os.Message;
import android.util.Log;

import com.chinamobile.mcloud.api.base.McloudEvent;
import com.chinamobile.mcloud.api.base.McloudOperation;
import com.chinamobile.mcloud.api.base.McloudParam;
import com.chinamobile.mcloud.api.trans.McloudTransListener;
import com.chinamobile.mcloud.api.trans.McloudTransNode;
import com.jx.cmcc.ict.ibelieve.activity.mine.SpaceLocalMcloudAPPActivity;

public class PutFileTransListener implements McloudTransListener {
	
	final SpaceLocalMcloudAPPActivity activity;
	
	public PutFileTransListener(SpaceLocalMcloudAPPActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public int onMcloudTransEvent(Object tag, McloudOperation oper, McloudEvent event,
										 McloudParam param, McloudTransNode[] list) {
		Message message = new Message();
		Bundle bundle = new Bundle();
		String TAG = "SpaceLocalMcloudAPPActivity";
		Log.d(TAG, "putFileListener, event = " + event);
		switch (event)
		{
			case progress:
				Log.d(TAG, "putFileListener, progress");
				message.what = 3;
				if (param.paramLong != null) {
					if (param.paramLong.length == 3) {
						Log.d(TAG, "putFileListener, cacle md5 , progress[2]=" + param.paramLong[2]);
					} else if (param.paramLong.length == 2) {
						Log.d(TAG, "putFileListener, progress[0]=" + param.paramLong[0]
								+ ", progress[1] = " + param.paramLong[1]);
						
						bundle.putInt("progress", (int)((float)param.paramLong[0] / SpaceLocalMcloudAPPActivity.getTransferSizes(activity).get(SpaceLocalMcloudAPPActivity.getTransferPosition(activity)) * 100));
						message.setData(bundle);
						SpaceLocalMcloudAPPActivity.getHandler(activity).sendMessage(message);
					}
				}
				break;
			case success:
				Log.d(TAG, "putFileListener, success");
				message.what = 4;
				bundle.putInt("progress", 100);
				if (SpaceLocalMcloudAPPActivity.getTransferPosition(activity) < SpaceLocalMcloudAPPActivity.getTransferSizes(activity).size() - 1) {
					SpaceLocalMcloudAPPActivity.incrementTransferPosition(activity);
					bundle.putInt("file_position", SpaceLocalMcloudAPPActivity.getTransferPosition(activity));
					bundle.putBoolean("AllOver", false);
				} else {
					bundle.putInt("file_position", SpaceLocalMcloudAPPActivity.getTransferPosition(activity));
					bundle.putBoolean("AllOver", true);
				}
				message.setData(bundle);
				SpaceLocalMcloudAPPActivity.getHandler(activity).sendMessage(message);
				break;
			case canceled:
				Log.d(TAG, "putFileListener, canceled");
				
				break;
			case resumed:
				Log.d(TAG, "putFileListener, resumed");
				break;
			case error:
				Log.d(TAG, "putFileListener, error");
				Log.d(TAG, "errorCode<" + oper.result().httpCode + ", " 
						          + oper.result().mcloudError + ", " 
						          + oper.result().mcloudDesc + ">");
				message.what = 5;
				bundle.putBoolean("error", true);
				message.setData(bundle);
				SpaceLocalMcloudAPPActivity.getHandler(activity).sendMessage(message);
				break;
			default:
				break;
		}
		return 0;
	}
	
}
