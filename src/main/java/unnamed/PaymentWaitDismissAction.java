package unnamed;

import com.pelvotix.gtf.activity.TopSpeedPaymentActivity;

public class PaymentWaitDismissAction implements CancelListener {
    final TopSpeedPaymentActivity activity;

    public PaymentWaitDismissAction(TopSpeedPaymentActivity activity) {
        this.activity = activity;
    }

    /**
     * Cancel only dismisses the shortage dialog; the pending poll stays scheduled.
     */
    @Override
    public void onCancel() {
        activity.shortageDialog.dismiss();
    }
}
