package unnamed;

import android.os.Handler;
import android.os.Message;

import com.pelvotix.gtf.activity.StartActivity;

public class SmsTimeoutHandler extends Handler {
    final StartActivity activity;

    SmsTimeoutHandler(StartActivity startActivity) {
        this.activity = startActivity;
    }

    /**
     * Any message triggers this, whatever its content. Starts startAvoidPswChange with the mobile
     * number and closes the loading dialog.
     */
    public void handleMessage(Message msg) {
        StartActivity.startAvoidPswChange(this.activity, StartActivity.getMobileNo(this.activity));
        StartActivity.getDialog(this.activity).dismiss();
    }
}
