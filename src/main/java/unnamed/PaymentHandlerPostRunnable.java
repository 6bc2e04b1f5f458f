package unnamed;

import android.os.Message;

import com.pelvotix.gtf.activity.TopSpeedPaymentActivity;

public class PaymentHandlerPostRunnable implements Runnable {
    final TopSpeedPaymentActivity activity;

    public PaymentHandlerPostRunnable(TopSpeedPaymentActivity activity) {
        this.activity = activity;
    }

    /**
     * Posts a blank Message, what 0 and no data, to the activity's current handler.
     */
    @Override
    public void run() {
        Message message = new Message();
        TopSpeedPaymentActivity.getHandler(activity).sendMessage(message);
    }
}
