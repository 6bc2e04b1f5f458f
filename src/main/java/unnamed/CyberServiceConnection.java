/*
 * Connects a CyberActivity to its service through Messengers. On connect it stores the service
 * messenger, marks the activity bound, registers the activity's own messenger and id with message
 * code 10000, and then signals that the activity is ready. On disconnect it clears the messenger
 * and the bound flag.
 */
package unnamed;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.util.Log;

import com.nornetro.androidapp.CyberActivity;

public class CyberServiceConnection implements ServiceConnection {
    final CyberActivity activity;
    public CyberServiceConnection(CyberActivity activity) {
        this.activity = activity;
    }

    public void onServiceConnected(ComponentName className, IBinder service) {
        activity.serviceMessenger = new Messenger(service);
        CyberActivity.setBound(activity,true);
        // When the activity has no client messenger, registration is skipped with only a log
        // entry, but onCyberReady is still called.
        if (activity.clientMessenger != null) {
            Message msg = Message.obtain();
            msg.what = 10000;
            msg.replyTo = activity.clientMessenger;
            msg.obj = activity.activityId;
            try {
                activity.serviceMessenger.send(msg);
            } catch (RemoteException e1) {
                e1.printStackTrace();
            }
        } else {
            Log.d("CyberApp", "Activity\u672a\u8bbe\u7f6eHandler\u5bf9\u8c61");
        }
        // Errors from onCyberReady are logged so they do not escape the connection callback.
        try {
            activity.onCyberReady();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void onServiceDisconnected(ComponentName arg0) {
        activity.serviceMessenger = null;
        CyberActivity.setBound(activity,false);
    }
}
