/*
 * Receives the result of a cloud sign-in attempt for the local app screen. On success it copies
 * the token and its expiry from McloudConfig into the application object and marks cloud login as
 * done. On any other event it looks up the error code and shows a matching short toast. In both
 * cases it returns 0 to the caller.
 */
package unnamed;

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
import com.jx.cmcc.ict.ibelieve.R;
import com.jx.cmcc.ict.ibelieve.activity.mine.SpaceLocalMcloudAPPActivity;

public class LocalMcloudAuthListener implements McloudAuthListener{
    final SpaceLocalMcloudAPPActivity activity;

    public LocalMcloudAuthListener(SpaceLocalMcloudAPPActivity activity) {
        this.activity = activity;
    }

    @Override
    public int onMcloudAuthEvent(Object userTag, McloudOperation operation, McloudEvent event,
            McloudParam param, McloudAuthNode node) {
        Message m = new Message();
        Log.d("SpaceLocalMcloudAPPActivity", "ssologin, event" +event);
        if (event == McloudEvent.success) {
            // user_account is read only for the debug log line below; only the token and the
            // expiry are stored.
            String user_account = McloudConfig.get("user_account");
            String user_token = McloudConfig.get("user_token");
            String token_timeout = McloudConfig.get("user_token_expire");
            
            // Login state, token and expiry all go to the same application object returned by
            // getApp.
            SpaceLocalMcloudAPPActivity.getApp(activity).setMcloudLoginState(true);
            SpaceLocalMcloudAPPActivity.getApp(activity).setUserToken(user_token);
            SpaceLocalMcloudAPPActivity.getApp(activity).setTokenExpire(token_timeout);
            Log.d("SpaceLocalMcloudAPPActivity", "user_account, token_timeout:" +user_account+", "+token_timeout);
            
            m.what=1;
        }
        else{
            // The error code is the first string parameter. An empty or null array, or a null
            // first entry, throws here.
            String result=param.paramString[0];
            // The code is compared as a string in this order: four literal codes, then
            // McsError.NotLogin and McsError.NotPermite. The first match picks the toast text, and
            // a code matching none of them shows no toast.
            if (result.equals("100000")) {
                Toast.makeText(SpaceLocalMcloudAPPActivity.getContext(activity), StringResources.getString(R.string.socketexp), Toast.LENGTH_SHORT).show();
            }
            else if (result.equals("100001")) {
                Toast.makeText(SpaceLocalMcloudAPPActivity.getContext(activity), StringResources.getString(R.string.users_error), Toast.LENGTH_SHORT).show();
            }
            else if (result.equals("100002")) {
                Toast.makeText(SpaceLocalMcloudAPPActivity.getContext(activity), StringResources.getString(R.string.users_outline), Toast.LENGTH_SHORT).show();
            }
            else if (result.equals("100003")) {
                Toast.makeText(SpaceLocalMcloudAPPActivity.getContext(activity), StringResources.getString(R.string.token_fail), Toast.LENGTH_SHORT).show();
            }
            else if(result.equals(McsError.NotLogin)){
                Toast.makeText(SpaceLocalMcloudAPPActivity.getContext(activity), StringResources.getString(R.string.e_not_login), Toast.LENGTH_SHORT).show();
            }
            else if(result.equals(McsError.NotPermite)){
                Toast.makeText(SpaceLocalMcloudAPPActivity.getContext(activity), StringResources.getString(R.string.no_permission), Toast.LENGTH_SHORT).show();
            }
            m.what=2;
        }
        // Returns 0 whether sign-in succeeded or failed.
        return 0;
    }

}
