/*
 * Push registration callback for the settings screen that only writes warnings to the log: the
 * token on success, or the token, flags value and message on failure. It changes no state.
 */
package unnamed;

import android.util.Log;

import com.jx.cmcc.ict.ibelieve.activity.mine.SettingActivity;
import com.tencent.android.tpush.XGIOperateCallback;

public class PushRegisterCallback implements XGIOperateCallback {

    final SettingActivity activity;

    public PushRegisterCallback(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object object, int flags) {
        Log.w("TPush", "+++ register push sucess. token:" + object);
    }

    @Override
    public void onFail(Object object, int flags, String exception) {
        Log.w("TPush", "+++ register push fail. token:" + object + ", errCode:" + flags + ",msg:"
                + exception);
    }
}
