/*
 * SDK event listener for the cloud photo screen that takes no action on any event. It returns 0
 * for every event, type and parameter combination.
 */
package unnamed;

import com.chinamobile.mcloud.api.McloudSdkListener;
import com.chinamobile.mcloud.api.base.McloudEvent;
import com.chinamobile.mcloud.api.base.McloudParam;
import com.chinamobile.mcloud.api.base.McloudSdkType;
import com.jx.cmcc.ict.ibelieve.activity.mine.SpaceNoPhotoVedioActivity;

public class SpaceSdkEventListener implements McloudSdkListener {
    final SpaceNoPhotoVedioActivity activity;

    public SpaceSdkEventListener( SpaceNoPhotoVedioActivity activityIn) {
        this.activity = activityIn;
    }

    @Override // com.chinamobile.mcloud.api.McloudSdkListener
    public int onMcloudSdkEvent(McloudEvent event, McloudSdkType type, McloudParam param) {
        return 0;
    }
}
