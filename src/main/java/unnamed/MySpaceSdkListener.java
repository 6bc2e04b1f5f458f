/*
 * Receives SDK events on behalf of MySpaceActivity. onMcloudSdkEvent ignores its event, type and
 * param arguments and always returns 0, so no event causes any action here.
 */
package unnamed;

import com.chinamobile.mcloud.api.McloudSdkListener;
import com.chinamobile.mcloud.api.base.McloudEvent;
import com.chinamobile.mcloud.api.base.McloudParam;
import com.chinamobile.mcloud.api.base.McloudSdkType;
import com.jx.cmcc.ict.ibelieve.activity.mine.MySpaceActivity;

public class MySpaceSdkListener implements McloudSdkListener {
	final MySpaceActivity activity;

	public MySpaceSdkListener(MySpaceActivity activity) {
		this.activity = activity;
	}

	@Override
	public int onMcloudSdkEvent(McloudEvent event, McloudSdkType type,
			McloudParam param) {
		return 0;
	}
}
