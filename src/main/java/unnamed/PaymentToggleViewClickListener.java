package unnamed;

import android.view.View;

import com.pelvotix.gtf.activity.TopSpeedPaymentActivity;

public class PaymentToggleViewClickListener implements View.OnClickListener {
    final TopSpeedPaymentActivity activity;

    public PaymentToggleViewClickListener(TopSpeedPaymentActivity activity) {
        this.activity = activity;
    }

    /**
     * Switches from the bar code view back to the home layout; the full-screen flag is untouched.
     */
    @Override
    public void onClick(View view) {
        TopSpeedPaymentActivity.getHomeLayout(activity).setVisibility(View.VISIBLE);
        TopSpeedPaymentActivity.getBarCodeLayout(activity).setVisibility(View.GONE);
    }
}
