/*
 * Handles the cloud space screen's login results. Messages with what 1 carry the tapped view id
 * under "vId" and route to the matching feature, while what 2 shows a failure toast.
 * SpaceSsoLoginListener builds both kinds of message.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.jx.cmcc.ict.ibelieve.activity.mine.MySpaceActivity;
import com.jx.cmcc.ict.ibelieve.activity.mine.SpaceLocalMcloudAPPActivity;
import com.jx.cmcc.ict.ibelieve.activity.mine.SpaceLocalMcloudSMSActivity;
import com.jx.cmcc.ict.ibelieve.activity.mine.SpaceNoPhotoVedioActivity;

public class SpaceMessageHandler extends Handler {

    final MySpaceActivity activity;

    /**
     * The no-argument Handler constructor binds to the calling thread's Looper, so this must be
     * created on a thread that has one, such as the UI thread.
     */
    public SpaceMessageHandler(MySpaceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        Bundle data = null;
        int id = -1;
        switch (msg.what) {
            case 1:// 登录成功
                data = msg.getData();
                id = data.getInt("vId");
                switch (id) {
                    // The login icon starts the token fetch instead of a screen, and this branch
                    // leaves the loading dialog showing.
                    case R.id.vLoginIcon:
                        MySpaceActivity.triggerFetchCytoken(activity);
                        break;
                    case R.id.vLocalMcloudSmsIcon:
                        activity.startActivity(new Intent()
                                .setClass(activity, SpaceLocalMcloudSMSActivity.class));
                        // The loading dialog is closed only after the next screen has been
                        // started, and only if it is still showing.
                        if (MySpaceActivity.getLoadingDialog(activity).isShowing()) {
                            MySpaceActivity.getLoadingDialog(activity).dismiss();
                        }
                        break;
                    case R.id.vLocalMcloudAppIcon:
                        activity.startActivity(new Intent()
                                .setClass(activity, SpaceLocalMcloudAPPActivity.class));
                        if (MySpaceActivity.getLoadingDialog(activity).isShowing()) {
                            MySpaceActivity.getLoadingDialog(activity).dismiss();
                        }
                        break;
                    case R.id.vLocalMcloudPhotoIcon:
                        activity.startActivity(new Intent()
                                .setClass(activity, SpaceNoPhotoVedioActivity.class));
                        if (MySpaceActivity.getLoadingDialog(activity).isShowing()) {
                            MySpaceActivity.getLoadingDialog(activity).dismiss();
                        }
                        break;
                    default:
                        break;
                }
                break;
            case 2:
                // Reached when SSO login fails; SpaceSsoLoginListener may already have shown its
                // own toast for a known error code, so two toasts can appear.
                Toast.makeText(activity, StringResources.getString(R.string.ibelieve_space_title), Toast.LENGTH_SHORT).show();
                break;

            default:
                break;
        }
    }
}
