package unnamed;

import com.chinamobile.mcloud.api.McloudSdkListener;
import com.chinamobile.mcloud.api.base.McloudEvent;
import com.chinamobile.mcloud.api.base.McloudParam;
import com.chinamobile.mcloud.api.base.McloudSdkType;
import com.jx.cmcc.ict.ibelieve.activity.mine.SpaceLocalMcloudSMSActivity;

public class SdkEventListener2
implements McloudSdkListener {
    final SpaceLocalMcloudSMSActivity activity;

    public SdkEventListener2(SpaceLocalMcloudSMSActivity activity) {
        this.activity = activity;
    }

    /**
     * Ignores every SDK event, whatever its type or parameters, and always returns 0.
     */
    @Override
    public int onMcloudSdkEvent(McloudEvent event, McloudSdkType type, McloudParam param) {
        return 0;
    }
}
