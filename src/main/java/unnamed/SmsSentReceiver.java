package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

/**
 * Reports the verification SMS result as a short toast (duration 0).
 */
class SmsSentReceiver extends BroadcastReceiver {
    final SendSmsOnConfirm parent;

    SmsSentReceiver(SendSmsOnConfirm sendSmsOnConfirm) {
        this.parent = sendSmsOnConfirm;
    }

    public void onReceive(Context context, Intent intent) {
        // -1 is Activity.RESULT_OK and 1 is SmsManager.RESULT_ERROR_GENERIC_FAILURE. Other codes
        // show nothing.
        switch (getResultCode()) {
            case -1:
                Toast.makeText(this.parent.parent.activity.activity, "短信发送成功", 0).show();
                return;
            case 1:
                Toast.makeText(this.parent.parent.activity.activity, "短信发送失败,请重新发送短信", 0).show();
                return;
            default:
                return;
        }
    }
}
