/*
 * SDK event listener for the contact screen that ignores every event. It reads nothing from the
 * event, sdkType or param, and returns 0 each time.
 */
package unnamed;

import com.chinamobile.mcloud.api.McloudSdkListener;
import com.chinamobile.mcloud.api.base.McloudEvent;
import com.chinamobile.mcloud.api.base.McloudParam;
import com.chinamobile.mcloud.api.base.McloudSdkType;
import com.jx.cmcc.ict.ibelieve.activity.mine.SpaceContactActivity;

public class ContactSdkListener implements McloudSdkListener{
    final SpaceContactActivity activity;

    public ContactSdkListener(SpaceContactActivity activity) {
        this.activity = activity;
    }

    @Override
    public int onMcloudSdkEvent(McloudEvent event, McloudSdkType sdkType, McloudParam param) {
        return 0;
    }

}
