package unnamed;

import android.os.Bundle;
import android.os.Message;
import android.util.Log;

import com.chinamobile.mcloud.api.base.McloudEvent;
import com.chinamobile.mcloud.api.base.McloudOperation;
import com.chinamobile.mcloud.api.base.McloudParam;
import com.chinamobile.mcloud.api.msg.McloudMsgListener;
import com.chinamobile.mcloud.api.msg.McloudMsgNode;
import com.jx.cmcc.ict.ibelieve.activity.mine.SpaceLocalMcloudSMSActivity;

/**
 * Collects listed message nodes into the activity. On success it sends message 5 so the handler
 * shows the groups.
 */
public class ListMsgListener
implements McloudMsgListener {
    final SpaceLocalMcloudSMSActivity activity;

    public ListMsgListener(SpaceLocalMcloudSMSActivity activity) {
        this.activity = activity;
    }

    @Override
    public int onMcloudMsgEvent(Object sender, McloudOperation opt, McloudEvent evt, McloudParam param, McloudMsgNode[] nodes) {
        Message msg = new Message();
        Bundle bundle = new Bundle();
        switch (evt) {
            case success: {
                // Nodes are appended to the existing list, never replacing it. A null array still
                // sends message 5.
                if (nodes != null) {
                    int i = 0;
                    while (i < nodes.length) {
                        SpaceLocalMcloudSMSActivity.getMsgNodes(this.activity).add(nodes[i]);
                        ++i;
                    }
                }
                msg.what = 5;
                SpaceLocalMcloudSMSActivity.getHandler(this.activity).sendMessage(msg);
                break;
            }
            // Progress events are ignored.
            case progress: {
                break;
            }
            case error: {
                // On error the dialog is dismissed only if it exists and is showing. No handler
                // message is sent, so the groups are not redrawn.
                if (SpaceLocalMcloudSMSActivity.getProgressDialog(this.activity) != null && SpaceLocalMcloudSMSActivity.getProgressDialog(this.activity).isShowing()) {
                    SpaceLocalMcloudSMSActivity.getProgressDialog(this.activity).dismiss();
                    Log.d("SpaceLocalMcloudSMSActivity", "error");
                }
                break;
            }
            default: {
                Log.d("SpaceLocalMcloudSMSActivity", "listMsg==> event:" + evt);
            }
        }
        return 0;
    }
}
