package unnamed;

import android.os.Message;

import com.chinamobile.mcloud.api.base.McloudEvent;
import com.chinamobile.mcloud.api.base.McloudOperation;
import com.chinamobile.mcloud.api.base.McloudParam;
import com.chinamobile.mcloud.api.msg.McloudMsgListener;
import com.chinamobile.mcloud.api.msg.McloudMsgNode;
import com.jx.cmcc.ict.ibelieve.activity.mine.SpaceLocalMcloudSMSActivity;

public class ResetListMsgListener
implements McloudMsgListener {
    final SpaceLocalMcloudSMSActivity activity;

    public ResetListMsgListener(SpaceLocalMcloudSMSActivity activity) {
        this.activity = activity;
    }

    @Override
    public int onMcloudMsgEvent(Object sender, McloudOperation opt, McloudEvent evt, McloudParam param, McloudMsgNode[] nodes) {
        Message msg = new Message();
        msg.what = 6;
        SpaceLocalMcloudSMSActivity.getHandler(this.activity).sendMessage(msg);
        return 0;
    }
}
