/*
 * Callback for the cloud SDK login. On success it copies the token and its expiry from
 * McloudConfig into the application object and marks the user as logged in. On any other event it
 * reads the first string of the event parameters and shows the toast that matches the known code.
 */
package unnamed;

import android.util.Log;
import android.widget.Toast;

import com.chinamobile.mcloud.api.auth.McloudAuthListener;
import com.chinamobile.mcloud.api.auth.McloudAuthNode;
import com.chinamobile.mcloud.api.base.McloudConfig;
import com.chinamobile.mcloud.api.base.McloudEvent;
import com.chinamobile.mcloud.api.base.McloudOperation;
import com.chinamobile.mcloud.api.base.McloudParam;
import com.huawei.mcs.api.base.McsError;
import com.jx.cmcc.ict.ibelieve.activity.mine.SpaceNoPhotoVedioActivity;

public class SpaceLoginListener implements McloudAuthListener {
    final SpaceNoPhotoVedioActivity activity;

    public SpaceLoginListener( SpaceNoPhotoVedioActivity activityIn) {
        this.activity = activityIn;
    }

    @Override // com.chinamobile.mcloud.api.auth.McloudAuthListener
    public int onMcloudAuthEvent(Object obj, McloudOperation operation, McloudEvent event, McloudParam param, McloudAuthNode node) {
        Log.d("SpaceNoPhotoVedioActivity", "ssologin, event" + event);
        // Every event other than success takes the error branch, not only explicit failures.
        if (event == McloudEvent.success) {
            // The account is only logged; the token and expiry are the values kept in the app
            // object.
            String account = McloudConfig.get("user_account");
            String token = McloudConfig.get("user_token");
            String timeout = McloudConfig.get("user_token_expire");
            SpaceNoPhotoVedioActivity.getApp(this.activity).setMcloudLogin(true);
            SpaceNoPhotoVedioActivity.getApp(this.activity).setMcloudToken(token);
            SpaceNoPhotoVedioActivity.getApp(this.activity).setMcloudTokenExpire(timeout);
            Log.d("SpaceNoPhotoVedioActivity", "user_account, token_timeout:" + account + ", " + timeout);
        } else {
            // The failure is described by paramString[0]. A code outside the six checked below
            // shows no toast and is otherwise ignored.
            String paramString = param.paramString[0];
            if (paramString.equals("100000")) {
                // Each code picks its own string resource; toast duration 0 is Toast.LENGTH_SHORT.
                Toast.makeText(SpaceNoPhotoVedioActivity.getContext(this.activity), StringResources.getString(R.string.login_err), 0).show();
            } else if (paramString.equals("100001")) {
                Toast.makeText(SpaceNoPhotoVedioActivity.getContext(this.activity), StringResources.getString(R.string.login_err1), 0).show();
            } else if (paramString.equals("100002")) {
                Toast.makeText(SpaceNoPhotoVedioActivity.getContext(this.activity), StringResources.getString(R.string.login_err2), 0).show();
            } else if (paramString.equals("100003")) {
                Toast.makeText(SpaceNoPhotoVedioActivity.getContext(this.activity), StringResources.getString(R.string.login_err3), 0).show();
            } else if (paramString.equals(McsError.NotLogin)) {
                Toast.makeText(SpaceNoPhotoVedioActivity.getContext(this.activity), StringResources.getString(R.string.mcs_not_login), 0).show();
            } else if (paramString.equals(McsError.NotPermite)) {
                Toast.makeText(SpaceNoPhotoVedioActivity.getContext(this.activity), StringResources.getString(R.string.param_err), 0).show();
            }
        }
        // Returns 0 whatever the event.
        return 0;
    }
}
