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

import java.util.Arrays;

/**
 * Maps restore events to handler messages: 8 for progress, 7 for success with progress 100, and 9
 * for error. Cancel only logs. These codes differ from backup's, so one handler can tell the two
 * apart.
 */
public class RestoreMsgListener
implements McloudMsgListener {
    final SpaceLocalMcloudSMSActivity activity;

    public RestoreMsgListener(SpaceLocalMcloudSMSActivity activity) {
        this.activity = activity;
    }

    @Override
    public int onMcloudMsgEvent(Object sender, McloudOperation opt, McloudEvent evt, McloudParam param, McloudMsgNode[] nodes) {
        Message msg = new Message();
        Bundle bundle = new Bundle();
        switch (evt) {
            case success: {
                // The log reads four entries of paramInt, so success and progress need at least
                // four.
                Log.d("SpaceLocalMcloudSMSActivity", "restoreMsg==> success:" + param.paramInt[0] + ", " + param.paramInt[1] + ", " + param.paramInt[2] + ", " + param.paramInt[3] + ", " + Arrays.toString(nodes));
                msg.what = 7;
                bundle.putInt("progress", 100);
                msg.setData(bundle);
                SpaceLocalMcloudSMSActivity.getHandler(this.activity).sendMessage(msg);
                break;
            }
            case progress: {
                Log.d("SpaceLocalMcloudSMSActivity", "restoreMsg==>  progress:" + param.paramInt[0] + ", " + param.paramInt[1] + ", " + param.paramInt[2] + ", " + param.paramInt[3] + ", " + Arrays.toString(nodes));
                // Same percentage as backup: paramInt[1] out of paramInt[0], truncated. For
                // example, 3 of 8 gives 37.
                bundle.putInt("progress", (int)((float)param.paramInt[1] / param.paramInt[0] * 100.0f));
                msg.setData(bundle);
                msg.what = 8;
                SpaceLocalMcloudSMSActivity.getHandler(this.activity).sendMessage(msg);
                break;
            }
            case error: {
                Log.d("SpaceLocalMcloudSMSActivity", "restoreMsg==> error");
                msg.what = 9;
                // The error bundle is empty, and the handler for 9 reads nothing from it.
                msg.setData(bundle);
                SpaceLocalMcloudSMSActivity.getHandler(this.activity).sendMessage(msg);
                break;
            }
            case canceled: {
                Log.d("SpaceLocalMcloudSMSActivity", "restoreMsg==> CANCELED");
                break;
            }
            default: {
                Log.d("SpaceLocalMcloudSMSActivity", " restoreMsg==> event:" + evt);
            }
        }
        return 0;
    }
}
