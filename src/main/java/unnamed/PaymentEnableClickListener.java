package unnamed;

import android.view.View;

import com.pelvotix.gtf.activity.TopSpeedPaymentActivity;

public class PaymentEnableClickListener implements View.OnClickListener {
    final TopSpeedPaymentActivity activity;

    public PaymentEnableClickListener(TopSpeedPaymentActivity activity) {
        this.activity = activity;
    }

    /**
     * Sets the flag first and reads it back, so the layout always matches the stored state.
     */
    @Override
    public void onClick(View view) {
        TopSpeedPaymentActivity.setFullScreen(activity, true);
        TopSpeedPaymentActivity.setBarCodeLayoutVisible(activity, TopSpeedPaymentActivity.isFullScreen(activity));
    }
}
