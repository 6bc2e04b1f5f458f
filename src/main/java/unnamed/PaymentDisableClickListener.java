package unnamed;

import android.view.View;

import com.pelvotix.gtf.activity.TopSpeedPaymentActivity;

public class PaymentDisableClickListener implements View.OnClickListener {
    final TopSpeedPaymentActivity activity;

    public PaymentDisableClickListener(TopSpeedPaymentActivity activity) {
        this.activity = activity;
    }

    /**
     * Clears the flag first and reads it back, so the layout always matches the stored state.
     */
    @Override
    public void onClick(View view) {
        TopSpeedPaymentActivity.setFullScreen(activity, false);
        TopSpeedPaymentActivity.setBarCodeLayoutVisible(activity, TopSpeedPaymentActivity.isFullScreen(activity));
    }
}
