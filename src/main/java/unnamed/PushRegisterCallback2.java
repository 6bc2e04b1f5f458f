/*
 * Logs the outcome of push registration under the TPush tag. Success logs the token; failure logs
 * the token, error code and message. Nothing else happens, and logging errors are swallowed.
 */
package unnamed;

import android.util.Log;

import com.jx.cmcc.ict.ibelieve.ui.MainTabActivity;
import com.tencent.android.tpush.XGIOperateCallback;

public class PushRegisterCallback2 implements XGIOperateCallback {
    final MainTabActivity activity;

    public PushRegisterCallback2(MainTabActivity activity){
	this.activity = activity;
    }

    @Override
    public void onSuccess(Object data, int flag) {
	try {
	    Log.w("TPush", "+++ register push sucess. token:" + data);
	} catch (Exception e) {}
    }

    @Override
    public void onFail(Object data, int errCode, String msg){
	try {
	    Log.w("TPush", "+++ register push fail. token:" + data
		  + ", errCode:" + errCode + ",msg:" + msg);
	} catch (Exception e) {}
    }
}
