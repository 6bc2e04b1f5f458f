package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

class SmsSentReceiver2 extends BroadcastReceiver {
    final SmsSendClickListener owner;

    SmsSentReceiver2(SmsSendClickListener owner) {
        this.owner = owner;
    }

    /**
     * Only the two codes above show a short toast; any other result code is ignored silently.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        // -1 means the SMS was sent, 1 is a generic send failure
        switch (getResultCode()) {
            case -1:
                Toast.makeText(owner.owner.activity.host, "短信发送成功", 0).show();
                return;
            case 1:
                Toast.makeText(owner.owner.activity.host, "短信发送失败,请重新发送短信", 0).show();
                return;
            default:
                return;
        }
    }
}
