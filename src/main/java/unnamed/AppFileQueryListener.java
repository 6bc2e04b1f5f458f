package unnamed;

import android.os.Bundle;
import android.os.Message;
import android.util.Log;

import com.chinamobile.mcloud.api.base.McloudEvent;
import com.chinamobile.mcloud.api.base.McloudOperation;
import com.chinamobile.mcloud.api.base.McloudParam;
import com.chinamobile.mcloud.api.file.McloudFileListener;
import com.chinamobile.mcloud.api.file.McloudFileNode;
import com.jx.cmcc.ict.ibelieve.activity.mine.SpaceLocalMcloudAPPActivity;
import com.jx.cmcc.ict.ibelieve.model.mine.MCloudAppInfo;

public class AppFileQueryListener implements McloudFileListener {
	final SpaceLocalMcloudAPPActivity activity;
	final int mode;
	
	public AppFileQueryListener(SpaceLocalMcloudAPPActivity activity, int mode) {
		this.activity = activity;
		this.mode = mode;
	}
	
	@Override
	public int onMcloudFileEvent(Object tag, McloudOperation oper,
			McloudEvent event, McloudParam param, McloudFileNode[] list) {
		Message message = new Message();
		Bundle bundle = new Bundle();
		Log.d("SpaceLocalMcloudAPPActivity", "event " + event);
		if (list != null) {
			switch (mode) {
			// 查询文件夹
			case 0:
				for (McloudFileNode node : list) {
					Log.d("SpaceLocalMcloudAPPActivity", "node:" + node);
					if (StringResolver.getString(2131624806).equals(node.name)) {
						SpaceLocalMcloudAPPActivity.setCurrentFolder(activity, node);
						break;
					}
				}
				if (SpaceLocalMcloudAPPActivity.getCurrentFolder(activity) != null) {
					bundle.putBoolean("hasApkNode", true);
				} else {
					bundle.putBoolean("hasApkNode", false);
				}
				break;
			// 查询云端apk列表
			case 1:
				SpaceLocalMcloudAPPActivity.getCloudApps(activity).clear();
				for (McloudFileNode node : list) {
					MCloudAppInfo appInfo = new MCloudAppInfo();
					appInfo.setFileNode(node);
					SpaceLocalMcloudAPPActivity.getCloudApps(activity).add(appInfo);
				}
				break;
			default:
				break;
			}
		}
		bundle.putInt("showdialogflag", mode);
		
		message.what = 1;
		message.setData(bundle);
		SpaceLocalMcloudAPPActivity.getHandler(activity).sendMessage(message);
		return 0;
	}

}
