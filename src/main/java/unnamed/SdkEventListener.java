package unnamed;

import com.chinamobile.mcloud.api.McloudSdkListener;
import com.chinamobile.mcloud.api.base.McloudEvent;
import com.chinamobile.mcloud.api.base.McloudParam;
import com.chinamobile.mcloud.api.base.McloudSdkType;
import com.jx.cmcc.ict.ibelieve.activity.mine.SpaceLocalMcloudAPPActivity;

public class SdkEventListener implements McloudSdkListener {
	
	final SpaceLocalMcloudAPPActivity activity;
	
	public SdkEventListener(SpaceLocalMcloudAPPActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public int onMcloudSdkEvent(McloudEvent event, McloudSdkType sdkType, McloudParam param) {
	         return 0;
		
	}
}
