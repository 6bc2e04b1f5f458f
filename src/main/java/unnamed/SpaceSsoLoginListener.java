/*
 * Receives the cloud SDK's sign-in result for the view the user tapped. On success it copies the
 * token and its expiry from McloudConfig into the app-global state, marks the cloud login as done
 * and posts a what-1 message carrying the view id. On failure it shows a toast for a recognised
 * error code and posts what 2, and in both cases SpaceMessageHandler does the follow-up.
 */
package unnamed;

import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import com.chinamobile.mcloud.api.auth.McloudAuthListener;
import com.chinamobile.mcloud.api.auth.McloudAuthNode;
import com.chinamobile.mcloud.api.base.McloudConfig;
import com.chinamobile.mcloud.api.base.McloudEvent;
import com.chinamobile.mcloud.api.base.McloudOperation;
import com.chinamobile.mcloud.api.base.McloudParam;
import com.huawei.mcs.api.base.McsError;
import com.jx.cmcc.ict.ibelieve.activity.mine.MySpaceActivity;

public class SpaceSsoLoginListener implements McloudAuthListener {

    final MySpaceActivity activity;
    /**
     * Resource id of the tapped icon, passed back as "vId" so the handler knows which feature to
     * open.
     */
    final int viewId;
    public SpaceSsoLoginListener(MySpaceActivity activity, int vid) {
        this.activity = activity;
        viewId = vid;
    }
    @Override
    public int onMcloudAuthEvent(Object object, McloudOperation operation,
            McloudEvent event, McloudParam param, McloudAuthNode node) {

        Message msg = new Message();
        Bundle bundle = new Bundle();

        Log.d("SpaceActivity", "ssologin, event" + event);
        if(event == McloudEvent.success) {
            // user_account is read only for logging; the stored account comes from the telephone
            // number saved in PreferenceStore.
            String user_account = McloudConfig.get("user_account");
            String user_token = McloudConfig.get("user_token");
            String token_timeout = McloudConfig.get("user_token_expire");
            MySpaceActivity.getAppGlobal(activity).setMcloudLogin(true);
            MySpaceActivity.getAppGlobal(activity).setMcloudToken(user_token);
            MySpaceActivity.getAppGlobal(activity).setMcloudTokenExpire(token_timeout);
            PreferenceStore store = new PreferenceStore(activity);
            MySpaceActivity.getAppGlobal(activity).setMcloudAccount(store.getTelephone());
            Log.d("SpaceActivity", "user_account, token_timeout:" + user_account + ", " + token_timeout);
            bundle.putInt("vId", viewId);
            msg.setData(bundle);
            msg.what = 1;
        } else {
            // The first paramString element is taken as the error code; a failure event with an
            // empty array throws ArrayIndexOutOfBoundsException before any message is sent.
            String errorCode = param.paramString[0];
            if(errorCode.equals("100000")) {
                Toast.makeText(activity, StringResources.getString(R.string.mcloud_api_text_001), Toast.LENGTH_SHORT).show();
            } else if(errorCode.equals("100001")) {
                Toast.makeText(activity, StringResources.getString(R.string.mcloud_api_text_002), Toast.LENGTH_SHORT).show();
            } else if(errorCode.equals("100002")) {
                Toast.makeText(activity, StringResources.getString(R.string.mcloud_api_text_003), Toast.LENGTH_SHORT).show();
            } else if(errorCode.equals("100003")) {
                Toast.makeText(activity, StringResources.getString(R.string.mcloud_api_text_004), Toast.LENGTH_SHORT).show();
            } else if(errorCode.equals(McsError.NotLogin)) {
                Toast.makeText(activity, StringResources.getString(R.string.ibelieve_space_result), Toast.LENGTH_SHORT).show();
            } else if(errorCode.equals(McsError.NotPermite)) {
                Toast.makeText(activity, StringResources.getString(R.string.ibelieve_space_result2), Toast.LENGTH_SHORT).show();
            }
            msg.what = 2;
        }

        // sendMessage queues the message on the handler's thread, so the navigation runs there and
        // not inside this callback.
        MySpaceActivity.getHandler(activity).sendMessage(msg);

        return 0;
    }

}
