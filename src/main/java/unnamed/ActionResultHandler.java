/*
 * Delivers action responses carried in messages to the owning activity on the handler's thread.
 * Messages 20004 and 20005 are handled the same way: if the activity implements
 * ActionResultListener, msg.obj is passed to onActionResponse as a CyberActionResponse. Any other
 * code is ignored, and so is any message when the activity does not implement the interface.
 */
package unnamed;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.nornetro.androidapp.action.CyberActionResponse;

public class ActionResultHandler extends Handler {
    private Activity activity;

    /**
     * A null activity is allowed; every message is then dropped.
     */
    public ActionResultHandler(Activity activity2) {
        this.activity = null;
        this.activity = activity2;
    }

    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 20004:
                if (this.activity != null && (this.activity instanceof ActionResultListener)) {
                    try {
                        ((ActionResultListener) this.activity).onActionResponse((CyberActionResponse) msg.obj);
                        return;
                    } catch (Exception e) {
                        // A failed cast or an exception thrown by the listener is logged and
                        // turned into a short toast asking the user to retry later, so nothing
                        // propagates out of the handler.
                        e.printStackTrace();
                        Toast.makeText(this.activity, "数据异常，请稍后再试！", Toast.LENGTH_SHORT).show();
                        return;
                    }
                } else {
                    return;
                }
            case 20005:
                if (this.activity != null && (this.activity instanceof ActionResultListener)) {
                    try {
                        ((ActionResultListener) this.activity).onActionResponse((CyberActionResponse) msg.obj);
                        return;
                    } catch (Exception e2) {
                        e2.printStackTrace();
                        Toast.makeText(this.activity, "数据异常，请稍后再试！", Toast.LENGTH_SHORT).show();
                        return;
                    }
                } else {
                    return;
                }
            default:
                return;
        }
    }
}
