package unnamed;

import android.util.Log;

import com.chinamobile.mcloud.api.base.McloudEvent;
import com.chinamobile.mcloud.api.base.McloudOperation;
import com.chinamobile.mcloud.api.base.McloudParam;
import com.chinamobile.mcloud.api.file.McloudFileListener;
import com.chinamobile.mcloud.api.file.McloudFileNode;
import com.huawei.tep.utils.Logger;
import com.jx.cmcc.ict.ibelieve.activity.mine.SpaceLocalMcloudAPPActivity;

public class MkDirEventListener implements McloudFileListener {
	
	final SpaceLocalMcloudAPPActivity activity;
	
	public MkDirEventListener(SpaceLocalMcloudAPPActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public int onMcloudFileEvent(Object tag, McloudOperation oper, McloudEvent event,
			                              McloudParam param, McloudFileNode[] list) {
		String TAG = "SpaceLocalMcloudAPPActivity";
		switch(event)
		{
			case progress:
				Log.d(TAG, "mkDir, progress, FileNode[]   " + list.length + "   " + list.toString() +
				 		        "; < " + param.paramLong[0] + ", " + param.paramLong[1] + " >");
				
				break;
			case success:
				Logger.d(TAG, "mkDir, success");
				for (McloudFileNode node : list) {
					Log.d(TAG, "FileNode name:" + node.name);
					if (StringResolver.getString(2131624806).equals(node.name)) {
						SpaceLocalMcloudAPPActivity.setCurrentFolder(activity, node);
					}
				}
				
				break;
			case canceled:
				Log.d(TAG, "mkDir, canceled");
				break;
			case paused:
				Log.d(TAG, "mkDir, paused");
				break;
			case resumed:
				Log.d(TAG, "mkDir, resumed");
				break;
			case error:
				Log.d(TAG, "mkDir, error, errorCode<" + oper.result().httpCode 
							+ ", " + oper.result().mcloudError + ", "
							+ oper.result().mcloudDesc + ">");
				break;
			default:
				break;
		}
		
		return 0;
	}
}
