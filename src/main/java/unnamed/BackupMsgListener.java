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
 * Turns backup events into handler messages: 1 for progress, 2 for success with progress 100, and
 * 3 for error. Cancel only logs.
 */
public class BackupMsgListener
implements McloudMsgListener {
    final SpaceLocalMcloudSMSActivity activity;

    public BackupMsgListener(SpaceLocalMcloudSMSActivity activity) {
        this.activity = activity;
    }

    @Override
    public int onMcloudMsgEvent(Object sender, McloudOperation opt, McloudEvent evt, McloudParam param, McloudMsgNode[] nodes) {
        Message msg = new Message();
        Bundle bundle = new Bundle();
        switch (evt) {
            case success: {
                // The log reads four entries of paramInt, so success needs at least four.
                Log.d("SpaceLocalMcloudSMSActivity", "backupMsg==>success:" + param.paramInt[0] + ", " + param.paramInt[1] + ", " + param.paramInt[2] + ", " + param.paramInt[3] + ", " + Arrays.toString(nodes));
                msg.what = 2;
                bundle.putInt("progress", 100);
                msg.setData(bundle);
                SpaceLocalMcloudSMSActivity.getHandler(this.activity).sendMessage(msg);
                break;
            }
            case progress: {
                Log.d("SpaceLocalMcloudSMSActivity", "backupMsg==> progress:" + param.paramInt[0] + ", " + param.paramInt[1] + ", " + param.paramInt[2] + ", " + param.paramInt[3] + ", " + Arrays.toString(nodes));
                // Percent is paramInt[1] / paramInt[0] × 100, truncated. For example, 37 of 150
                // gives 24. A zero total yields Infinity or NaN, which cast to Integer.MAX_VALUE
                // or 0.
                bundle.putInt("progress", (int)((float)param.paramInt[1] / param.paramInt[0] * 100.0f));
                msg.setData(bundle);
                msg.what = 1;
                SpaceLocalMcloudSMSActivity.getHandler(this.activity).sendMessage(msg);
                break;
            }
            case error: {
                Log.d("SpaceLocalMcloudSMSActivity", "backupMsg==> error");
                msg.what = 3;
                bundle.putBoolean("error", true);
                msg.setData(bundle);
                SpaceLocalMcloudSMSActivity.getHandler(this.activity).sendMessage(msg);
                break;
            }
            // Cancel sends nothing to the handler, so the progress bar keeps its last value.
            case canceled: {
                Log.d("SpaceLocalMcloudSMSActivity", "backupMsg==> CANCELED");
                break;
            }
            default: {
                Log.d("SpaceLocalMcloudSMSActivity", " backupMsg==> event:" + evt);
            }
        }
        return 0;
    }
}
