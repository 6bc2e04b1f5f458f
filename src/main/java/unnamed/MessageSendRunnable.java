package unnamed;

import android.os.Message;

import com.pelvotix.gtf.activity.StartActivity;

public class MessageSendRunnable implements Runnable {
    final StartActivity activity;

    public MessageSendRunnable(StartActivity startActivity) {
        this.activity = startActivity;
    }

    /**
     * Posts an empty message to the activity's handler. Its handleMessage decides what follows.
     */
    public void run() {
        Message message = new Message();
        StartActivity.getHandler(this.activity).sendMessage(message);
    }
}
