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
import com.jx.cmcc.ict.ibelieve.activity.mine.SpaceLocalMcloudSMSActivity;

/**
 * Handles the single sign-on result. Success stores the login flag, token and expiry in the user
 * settings; any other event shows a toast chosen by error code.
 */
public class SsoLoginListener
implements McloudAuthListener {
    final SpaceLocalMcloudSMSActivity activity;

    public SsoLoginListener(SpaceLocalMcloudSMSActivity activity) {
        this.activity = activity;
    }

    @Override
    public int onMcloudAuthEvent(Object sender, McloudOperation opt, McloudEvent evt, McloudParam param, McloudAuthNode node) {
        Message msg = new Message();
        Log.d("SpaceLocalMcloudSMSActivity", "ssologin, event" + evt);
        // Only the success event counts as logged in. Every other event, progress included, goes
        // to the error branch.
        if (evt == McloudEvent.success) {
            String userAcount = McloudConfig.get("user_account");
            String userToken = McloudConfig.get("user_token");
            // Token and expiry are read from the SDK config after success and stored as the
            // strings returned.
            String token_timeout = McloudConfig.get("user_token_expire");
            SpaceLocalMcloudSMSActivity.getUserSettings(this.activity).setMcloudLogin(true);
            SpaceLocalMcloudSMSActivity.getUserSettings(this.activity).setMcloudToken(userToken);
            SpaceLocalMcloudSMSActivity.getUserSettings(this.activity).setMcloudTokenExpire(token_timeout);
            // the token itself is masked in the log
            Log.d("SpaceLocalMcloudSMSActivity", "user_account, user_token,token_timeout:" + userAcount + ", " + "***" + " " + token_timeout);
            msg.what = 1;
        } else {
            // This branch needs param and a first string entry to be present. A code outside the
            // listed ones shows no toast.
            String errNo = param.paramString[0];
            // Codes are compared as strings, so "100000" matches but a padded form such as
            // "0100000" does not.
            if (errNo.equals(String.valueOf(100000))) {
                Toast.makeText(SpaceLocalMcloudSMSActivity.getContext(this.activity), StringResources.getString(2131624922), 0).show();
            } else if (errNo.equals(String.valueOf(100001))) {
                Toast.makeText(SpaceLocalMcloudSMSActivity.getContext(this.activity), StringResources.getString(2131624750), 0).show();
            } else if (errNo.equals(String.valueOf(100002))) {
                Toast.makeText(SpaceLocalMcloudSMSActivity.getContext(this.activity), StringResources.getString(2131624751), 0).show();
            } else if (errNo.equals(String.valueOf(100003))) {
                Toast.makeText(SpaceLocalMcloudSMSActivity.getContext(this.activity), StringResources.getString(2131624785), 0).show();
            } else if (errNo.equals(McsError.NotLogin)) {
                Toast.makeText(SpaceLocalMcloudSMSActivity.getContext(this.activity), StringResources.getString(2131624655), 0).show();
            } else if (errNo.equals(McsError.NotPermite)) {
                Toast.makeText(SpaceLocalMcloudSMSActivity.getContext(this.activity), StringResources.getString(2131624652), 0).show();
            }
            msg.what = 2;
        }
        return 0;
    }
}
