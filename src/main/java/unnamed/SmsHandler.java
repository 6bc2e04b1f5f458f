package unnamed;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.jx.cmcc.ict.ibelieve.activity.mine.SpaceLocalMcloudSMSActivity;

/**
 * Applies listener results to the UI on the looper of the thread that built it. Codes 1–3 come
 * from backup, 5 from listing, 6 from reset, and 7–9 from restore.
 */
public class SmsHandler
extends Handler {
    final SpaceLocalMcloudSMSActivity activity;

    public SmsHandler(SpaceLocalMcloudSMSActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // Codes without a case, such as 4, are ignored.
        switch (msg.what) {
            case 1: {
                // The progress value is the percentage already computed by the listener.
                SpaceLocalMcloudSMSActivity.getProgressBar(this.activity).setProgress(msg.getData().getInt("progress"));
                break;
            }
            case 2: {
                SpaceLocalMcloudSMSActivity.getProgressBar(this.activity).setProgress(msg.getData().getInt("progress"));
                Toast toast = Toast.makeText(this.activity.getApplicationContext(), StringResources.getString(2131624034), 1);
                toast.setGravity(17, 0, 0);
                toast.show();
                break;
            }
            case 3: {
                Toast toast = Toast.makeText(this.activity.getApplicationContext(), StringResources.getString(2131624943), 1);
                toast.setGravity(17, 0, 0);
                toast.show();
                break;
            }
            case 5: {
                // Groups are shown before the dialog is touched. The catch covers a missing
                // dialog, so the groups still appear.
                SpaceLocalMcloudSMSActivity.showMsgGroups(this.activity);
                try {
                    if (SpaceLocalMcloudSMSActivity.getProgressDialog(this.activity).isShowing()) {
                        SpaceLocalMcloudSMSActivity.getProgressDialog(this.activity).dismiss();
                    }
                }
                catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            }
            case 6: {
                Toast toast = Toast.makeText(this.activity.getApplicationContext(), StringResources.getString(2131624170), 1);
                toast.setGravity(17, 0, 0);
                toast.show();
                // Groups are cleared before page 1 is loaded again, so old groups do not stay in
                // the list.
                SpaceLocalMcloudSMSActivity.getMsgGroups(this.activity).clear();
                SpaceLocalMcloudSMSActivity.loadMsgList(this.activity, 1, false);
                break;
            }
            case 7: {
                SpaceLocalMcloudSMSActivity.getProgressBar(this.activity).setProgress(msg.getData().getInt("progress"));
                Toast toast = Toast.makeText(this.activity.getApplicationContext(), StringResources.getString(2131624887), 1);
                toast.setGravity(17, 0, 0);
                toast.show();
                // A successful restore closes the screen right after the toast. The toast uses the
                // application context, so it still shows once the activity is gone.
                this.activity.finish();
                break;
            }
            case 8: {
                SpaceLocalMcloudSMSActivity.getProgressBar(this.activity).setProgress(msg.getData().getInt("progress"));
                break;
            }
            case 9: {
                Toast toast = Toast.makeText(this.activity.getApplicationContext(), StringResources.getString(2131624943), 1);
                toast.setGravity(17, 0, 0);
                toast.show();
                break;
            }
        }
    }
}
